package app.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.activity.i;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import e8.FolderViewHolder;

import f8.FolderAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callback2.MediaSelectionModel;

import lb.ByteUtil;

import app.dispatch2.TaggedDispatcher;

public final class FolderPopupWindow extends PopupWindow
{
	public View contentView;
	public int maxListHeight;
	public boolean dismissed;
	public MediaSelectionModel selectionModel;
	public RecyclerView folderList;
	public FolderAdapter folderAdapter;
	public TaggedDispatcher arrowCallback;

	// Runs the real dismissal once the runnable posted by dismiss() fires
	public static void finishDismiss(FolderPopupWindow window)
	{
		window.superDismiss();
	}

	public final void setFolders(List folders)
	{
		FolderAdapter folderAdapter = this.folderAdapter;
		// The list is copied, so later changes to the caller's list do not reach the adapter.
		folderAdapter.folders = new ArrayList<>(folders);
		this.folderAdapter.notifyDataSetChanged();
		// More than eight folders caps the list at maxListHeight; otherwise -2 lets it wrap its
		// content.
		folderList.getLayoutParams().height = folders.size() > 8 ? this.maxListHeight : -2;
	}

	public final LocalMediaFolder getFirstFolder()
	{
		LocalMediaFolder entity = null;
		// Returns null when there are no folders.
		if (this.folderAdapter.getFolders().size() > 0 && this.folderAdapter.getFolders().size() > 0)
		{
			entity = (LocalMediaFolder) this.folderAdapter.getFolders().get(0);
		}
		return entity;
	}

	@Override
	public final void dismiss()
	{
		// Repeat calls are ignored while the posted dismissal is still pending.
		if (this.dismissed) return;
		contentView.setAlpha(0.0f);
		final TaggedDispatcher taggedDispatcher = this.arrowCallback;
		if (taggedDispatcher != null)
		{
			FolderViewHolder holder = (FolderViewHolder) taggedDispatcher.target;
			ByteUtil.rotateArrow(holder.titleBar.getImageArrow(), false);
		}
		// Set before posting so the guard above stops repeats; only showAsDropDown clears it.
		this.dismissed = true;
		contentView.post(new i(22, this));
	}

	@Override
	public final void showAsDropDown(View anchor)
	{
		final FolderAdapter folderAdapter = this.folderAdapter;
		folderAdapter.getFolders();
		// An empty folder list shows nothing and leaves dismissed unchanged.
		if (folderAdapter.getFolders().size() == 0) return;
		super.showAsDropDown(anchor);
		this.dismissed = false;
		final TaggedDispatcher taggedDispatcher = this.arrowCallback;
		if (taggedDispatcher != null)
		{
			FolderViewHolder holder = (FolderViewHolder) taggedDispatcher.target;
			ByteUtil.rotateArrow(holder.titleBar.getImageArrow(), true);
		}
		// dismiss leaves alpha at 0; this fades back to 1 over 250 ms after a 250 ms delay.
		this.contentView.animate().alpha(1.0f).setDuration(250L).setStartDelay(250L).start();

		// Tag each folder that holds at least one selected media item
		List folders = this.folderAdapter.getFolders();
		for (int i = 0; i < folders.size(); ++i)
		{
			final LocalMediaFolder folder;
			(folder = (LocalMediaFolder) folders.get(i)).f = false;
			this.folderAdapter.notifyItemChanged(i);
			int j = 0;
			while (j < this.selectionModel.selectedList.size())
			{
				final LocalMedia localMedia = (LocalMedia) this.selectionModel.getSelectedList().get(j);
				// A folder whose a is -1 is tagged as soon as any item is selected.
				if (TextUtils.equals(folder.c(), localMedia.C) || folder.a == -1L)
				{
					folder.f = true;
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
