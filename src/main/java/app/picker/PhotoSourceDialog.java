/*
 * A bottom dialog that offers photo, video or cancel for the picture selector. Every button goes
 * to onClick. When a presenter is set, onClick requests camera permission on the
 * PictureCommonFragment that the presenter targets, and it always dismisses the dialog afterwards.
 * isCancel starts true and is cleared only when photo or video is tapped with a presenter set, so
 * onDismiss can tell dismissCallback whether a choice was made. onViewCreated wires up the
 * buttons, and onStart sizes and places the window.
 */
package app.picker;

import com.luck.picture.lib.dialog.PhotoItemSelectedDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ixvonia.audio.R;

import com.luck.picture.lib.basic.PictureCommonFragment;

import app.callback2.CallbackHolder;

import app.dispatch2.OtaSession;
import app.dispatch2.TaggedDispatcher;

import util.ScreenUtils;

import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;

public class PhotoSourceDialog extends DialogFragment implements View.OnClickListener
{
	public CallbackHolder presenter;
	public PhotoItemSelectedDialog.OnDismissListener dismissCallback;
	private boolean isCancel = true;

	// Adds the dialog under a fixed tag, allowing state loss
	@Override
	public final void show(final FragmentManager fragmentManager, final String tag)
	{
		// The tag argument is ignored and the fragment is always added under
		// "PhotoItemSelectedDialog". commitAllowingStateLoss lets this run after the host has
		// saved its state, where commit() would throw.
		final FragmentTransaction transaction;
		(transaction = fragmentManager.beginTransaction()).add(this, "PhotoItemSelectedDialog");
		transaction.commitAllowingStateLoss();
	}

	@Override
	public final void onClick(final View view)
	{
		final int id = view.getId();
		final CallbackHolder presenter = this.presenter;
		if (presenter != null)
		{
			// The photo and video buttons request the same camera permission set; they differ only
			// in the callback object passed to the checker.
			final String[] permissions = PermissionConfig.CAMERA;
			final PictureCommonFragment photoPresenter = (PictureCommonFragment)presenter.target;
			if (id == R.id.ps_tv_photo)
			{
				// The fragment receives the explain event with true before the permission request
				// starts.
				photoPresenter.onPermissionExplainEvent(true, permissions);
				PermissionChecker.getInstance();
				final TaggedDispatcher taggedDispatcher = new TaggedDispatcher(17, photoPresenter);
				PermissionChecker.getInstance().requestPermissions(photoPresenter, permissions, taggedDispatcher);
				// Marks this dismissal as a choice rather than a cancel, for onDismiss.
				this.isCancel = false;
			}
			else if (id == R.id.ps_tv_video)
			{
				photoPresenter.onPermissionExplainEvent(true, permissions);
				PermissionChecker.getInstance();
				final OtaSession session = new OtaSession(20, photoPresenter);
				PermissionChecker.getInstance().requestPermissions(photoPresenter, permissions, session);
				this.isCancel = false;
			}
		}
		// Runs for every button, including cancel and any tap with no presenter set; in those
		// cases isCancel is still true.
		this.dismissAllowingStateLoss();
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle)
	{
		final Dialog dialog = this.getDialog();
		if (dialog != null)
		{
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (this.getDialog().getWindow() != null)
			{
				this.getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			}
		}
		// The dialog has no title and a transparent window background, so only the inflated layout
		// shows.
		return layoutInflater.inflate(R.layout.ps_dialog_camera_selected, viewGroup);
	}

	@Override
	public final void onDismiss(final DialogInterface dialogInterface)
	{
		super.onDismiss(dialogInterface);
		if (this.dismissCallback != null)
		{
			// Passes false only after a photo or video tap with a presenter set; cancel, back or
			// an outside tap passes true.
			this.dismissCallback.onDismiss(this.isCancel, dialogInterface);
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		final Dialog dialog = this.getDialog();
		if (dialog != null)
		{
			final Window window = dialog.getWindow();
			if (window != null)
			{
				// The width spans the whole screen and the height wraps its content (-2). Gravity
				// 80 is Gravity.BOTTOM, so the dialog sits at the bottom edge.
				window.setLayout(ScreenUtils.getScreenWidth(this.getContext()), -2);
				window.setGravity(80);
				window.setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
			}
		}
	}

	@Override
	public final void onViewCreated(final View view, final Bundle bundle)
	{
		final TextView textView = (TextView)view.findViewById(R.id.ps_tv_photo);
		final TextView textView2 = (TextView)view.findViewById(R.id.ps_tv_video);
		final TextView textView3 = (TextView)view.findViewById(R.id.ps_tv_cancel);
		// All three buttons use this fragment as their listener, and onClick tells them apart by
		// view id. Cancel matches neither branch, so it only dismisses.
		textView2.setOnClickListener(this);
		textView.setOnClickListener(this);
		textView3.setOnClickListener(this);
	}
}
