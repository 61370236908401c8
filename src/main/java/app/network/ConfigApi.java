package app.network;

import pc.d0_2;

import wd.f_2;
import wd.o;
import wd.t_2;

import ud.c_2;

/**
 * All three endpoints share one path and differ only by the action value.
 */
public interface ConfigApi {
    @o("/config.php?action=upgrade")
    c_2<d0_2> upgrade();

    @f_2("/config.php?action=upstatus")
    c_2<d0_2> getUpgradeStatus(@t_2("tmp") String tmp);

    @f_2("/config.php?action=ver")
    c_2<d0_2> getVersion();
}
