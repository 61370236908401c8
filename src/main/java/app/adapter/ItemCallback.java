package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.ixvonia.audio.data.DeviceListItem;
import com.ixvonia.audio.data.response.HfmMusicData;
import com.ixvonia.audio.database.entity.EqInfoEntity;

import java.util.Objects;

/**
 * The list diff rules of the app's adapters; kind picks the row type: 0 EQ presets
 * (EqPresetSource), 1 saved devices (DeviceItemFactory), 2 scanned devices (ItemFactory), any other
 * value white-noise tracks.
 */
public class ItemCallback extends DiffUtil.ItemCallback<Object> {
    public final int kind;

    public ItemCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        switch (kind) {
            case 0:
                // A preset is identified by its custom index.
                return ((EqInfoEntity) oldItem).getCustomIndex() == ((EqInfoEntity) newItem).getCustomIndex();
            case 1:
            case 2:
                // A device row is identified by its classic MAC.
                return Objects.equals(((DeviceListItem) oldItem).getMac(), ((DeviceListItem) newItem).getMac());
            default:
                // A track is identified by its name, the id the player uses too.
                return Objects.equals(((HfmMusicData) oldItem).getName(), ((HfmMusicData) newItem).getName());
        }
    }

    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        switch (kind) {
            case 0: {
                EqInfoEntity a = (EqInfoEntity) oldItem;
                EqInfoEntity b = (EqInfoEntity) newItem;
                return Objects.equals(a.getName(), b.getName()) && Objects.equals(a.getGain(), b.getGain());
            }
            case 1:
            case 2: {
                DeviceListItem a = (DeviceListItem) oldItem;
                DeviceListItem b = (DeviceListItem) newItem;
                return Objects.equals(a.getDeviceName(), b.getDeviceName())
                        && Objects.equals(a.getBleMac(), b.getBleMac())
                        && a.getProductId() == b.getProductId()
                        && a.getProductImageResId() == b.getProductImageResId()
                        && a.isConnected() == b.isConnected();
            }
            default: {
                HfmMusicData a = (HfmMusicData) oldItem;
                HfmMusicData b = (HfmMusicData) newItem;
                return Objects.equals(a.getName(), b.getName()) && Objects.equals(a.getCover(), b.getCover())
                        && Objects.equals(a.getDownload_url(), b.getDownload_url());
            }
        }
    }
}
