/*
 * Full-screen dialog that shows one server image in a zoomable PhotoView. Builder keeps the image
 * path, and create() inflates the layout and asks the shared ImageLoader to load
 * ImageLoaderUtil.getServerImagePath(imageUrl) into the view. It returns a cancelable dialog that
 * closes when the photo is tapped. create() does not show the dialog; the caller calls show().
 */
package com.zenmevan.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmevan.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sxw.common.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewDialog extends Dialog {

	public ImagePreviewDialog(Context context) {
		super(context);
	}

	public ImagePreviewDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ImagePreviewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public static class Builder {
		private Context context;
		private String imageUrl;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		/**
		 * Each call builds a new dialog from the current imageUrl; if setImageUrl was never
		 * called, null is passed on.
		 */
		public ImagePreviewDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final ImagePreviewDialog dialog = new ImagePreviewDialog(context, R.style.loading_dialog);
			dialog.setCancelable(true);

			View layout = inflater.inflate(R.layout.dialog_image_preview, null);

			PhotoView photoView = (PhotoView) layout.findViewById(R.id.photoview);
			// displayImage loads asynchronously, so the dialog can appear before the picture
			// arrives.
			ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(imageUrl), photoView);

			dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					dialog.dismiss();
				}
			});

			return dialog;
		}
	}
}
