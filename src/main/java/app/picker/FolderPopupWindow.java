/*
 * A drop-down popup that lists media folders for the picture selector, fading its content in and
 * out and flipping the title-bar arrow. setFolders loads the adapter and caps the list height.
 * showAsDropDown shows the popup only when there are folders and tags the folders that contain
 * selected media. dismiss hides the content at once and posts the real PopupWindow dismissal, and
 * the dismissed flag blocks repeat calls until that runs. When arrowCallback is set, its target
 * must be a PictureSelectorFragment whose view contains the title bar.
 */
package app.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.i;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.widget.TitleBar;

import com.luck.picture.lib.adapter.PictureAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

import com.luck.picture.lib.config.SelectorConfig;

import com.luck.picture.lib.utils.AnimUtils;

import app.dispatch2.TaggedDispatcher;

public final class FolderPopupWindow extends PopupWindow
{
	public View contentView;
	public int maxListHeight;
	public boolean dismissed;
	public SelectorConfig selectionModel;
	public RecyclerView folderList;
	public PictureAlbumAdapter folderAdapter;
	public TaggedDispatcher arrowCallback;

	// Runs the real dismissal once the runnable posted by dismiss() fires
	public static void finishDismiss(FolderPopupWindow window)
	{
		window.superDismiss();
	}

	/** The same as {@link #finishDismiss} (the name the posted dismissal uses). */
	public static void dismissNow(FolderPopupWindow window)
	{
		finishDismiss(window);
	}

	/** True from dismiss() until the posted dismissal has run. */
	public final boolean isDismissing()
	{
		return this.dismissed;
	}

	public final void setDismissing(boolean dismissing)
	{
		this.dismissed = dismissing;
	}

	public final void setFolders(List folders)
	{
		PictureAlbumAdapter folderAdapter = this.folderAdapter;
		// The adapter gets its own copy, so later changes to the caller's list do not reach it.
		folderAdapter.bindAlbumData(new ArrayList<>(folders));
		this.folderAdapter.notifyDataSetChanged();
		// Above eight folders the list is fixed at maxListHeight and scrolls; with eight or fewer
		// it is -2 (wrap content), e.g. three folders size to their three rows.
		folderList.getLayoutParams().height = folders.size() > 8 ? this.maxListHeight : -2;
	}

	public final LocalMediaFolder getFirstFolder()
	{
		LocalMediaFolder entity = null;
		// Stays null when the adapter holds no folders.
		if (this.folderAdapter.getAlbumList().size() > 0 && this.folderAdapter.getAlbumList().size() > 0)
		{
			entity = (LocalMediaFolder) this.folderAdapter.getAlbumList().get(0);
		}
		return entity;
	}

	@Override
	public final void dismiss()
	{
		// A second call before the posted dismissal runs does nothing, so the fade and arrow
		// rotation happen only once.
		if (this.dismissed) return;
		// The content disappears at once, while the real dismissal waits in the view's message
		// queue.
		contentView.setAlpha(0.0f);
		final TaggedDispatcher taggedDispatcher = this.arrowCallback;
		if (taggedDispatcher != null)
		{
			PictureSelectorFragment holder = (PictureSelectorFragment) taggedDispatcher.target;
			AnimUtils.rotateArrow(((TitleBar) holder.requireView().findViewById(com.luck.picture.lib.R.id.title_bar)).getImageArrow(), false);
		}
		this.dismissed = true;
		contentView.post(new i(22, this));
	}

	@Override
	public final void showAsDropDown(View anchor)
	{
		final PictureAlbumAdapter folderAdapter = this.folderAdapter;
		folderAdapter.getAlbumList();
		// With no folders the popup is not shown, and the flag and arrow stay as they were.
		if (folderAdapter.getAlbumList().size() == 0) return;
		super.showAsDropDown(anchor);
		// Cleared here so that a later dismiss() takes effect again.
		this.dismissed = false;
		final TaggedDispatcher taggedDispatcher = this.arrowCallback;
		if (taggedDispatcher != null)
		{
			PictureSelectorFragment holder = (PictureSelectorFragment) taggedDispatcher.target;
			AnimUtils.rotateArrow(((TitleBar) holder.requireView().findViewById(com.luck.picture.lib.R.id.title_bar)).getImageArrow(), true);
		}
		// dismiss() left alpha at 0, so this brings the content back into view.
		this.contentView.animate().alpha(1.0f).setDuration(250L).setStartDelay(250L).start();

		// Tag each folder that holds at least one selected media item
		List folders = this.folderAdapter.getAlbumList();
		for (int i = 0; i < folders.size(); ++i)
		{
			final LocalMediaFolder folder;
			(folder = (LocalMediaFolder) folders.get(i)).setSelectTag(false);
			this.folderAdapter.notifyItemChanged(i);
			int j = 0;
			while (j < this.selectionModel.getSelectedResult().size())
			{
				final LocalMedia localMedia = (LocalMedia) this.selectionModel.getSelectedResult().get(j);
				// A folder whose bucket id is -1 is tagged as soon as any item is selected.
				if (TextUtils.equals(folder.getFolderName(), localMedia.getParentFolderName()) || folder.getBucketId() == -1L)
				{
					folder.setSelectTag(true);
					this.folderAdapter.notifyItemChanged(i);
					break;
				}
				++j;
			}
		}
	}

	private void superDismiss()
	{
		super.dismiss();
	}
}
