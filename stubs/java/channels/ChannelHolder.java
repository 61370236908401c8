// Stand-in for Qualcomm gaiaclient's GAIA channel (the GAIA client library is not served by a registry): type 0 = one V2 plugin, else vendors.
package channels;

public class ChannelHolder {
    public int type;
    /** The V2 plugin of a type-0 channel. */
    public Object plugin;
    /** The vendor handler of the other types. */
    public Object vendorHandler;
}
