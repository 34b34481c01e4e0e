/*
 * Backs a grid of picked image paths that ends with an "add" tile, capped at MAX cells. The
 * pictures list is shared by reference with the caller and with getUrls. addPictures, addPicture,
 * clearAll and each tile's delete button change it, and each one is followed by
 * notifyDataSetChanged. getView expects its parent to be a WrapHeightGridView and skips binding
 * while that grid is measuring.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aldemex.club.R;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.view.WrapHeightGridView;

import java.util.List;

/**
 * 此adapter用于展示添加图片的界面，只需要设定添加图片在资源文件的id，传入并显示即可。
 */
public class AddPictureAdapter extends BaseAdapter {
	private List<String> pictures;
	private LayoutInflater inflater;
	private int imgId;
	private static final int MAX = 9;
	private Context context;

	public void clearAll() {
		pictures.clear();
		notifyDataSetChanged();
	}

	public AddPictureAdapter(List<String> pictures, Context context, int imageId) {
		super();
		this.pictures = pictures;
		imgId = imageId;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void addPictures(List<String> pictures) {
		if (pictures != null && pictures.size() != 0) {
			this.pictures.addAll(pictures);
			notifyDataSetChanged();
		}
	}

	public void addPicture(Uri uri) {
		pictures.add(uri.getPath());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one extra cell for the add tile while there is room. For example, 3 paths give 4
		// cells, while 9 or more give exactly 9 with no add tile.
		return (pictures.size() + 1 <= MAX) ? (pictures.size() + 1) : MAX;
	}

	@Override
	public String getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		PictureHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.send_picture_item, parent, false);
			holder = new PictureHolder(v);
			v.setTag(holder);
		} else {
			holder = (PictureHolder) v.getTag();
		}
		WrapHeightGridView gridview = (WrapHeightGridView) parent;
		// During a measure pass the view is returned unbound, so no image load starts just for
		// sizing.
		if (gridview.isOnMeasure) {
			return v;
		}
		// The cell right after the last path is the add tile, shown with imgId and no delete
		// button. With 9 paths that cell falls outside getCount and is never drawn.
		if (position == pictures.size() && pictures.size() < MAX) {
			holder.pictureIv.setImageResource(imgId);
			holder.deleteIv.setVisibility(View.GONE);
			return v;
		}
		holder.deleteIv.setVisibility(View.VISIBLE);
		holder.deleteIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes by the position captured when this row was bound, then redraws so the
				// remaining cells shift down.
				pictures.remove(position);
				notifyDataSetChanged();
			}
		});
		BitmapUtil.setSDCardImage(getItem(position), holder.pictureIv);
		return v;
	}

	class PictureHolder {
		ImageView pictureIv;
		ImageView deleteIv;

		public PictureHolder(View v) {
			pictureIv = (ImageView) v.findViewById(R.id.st_picture);
			deleteIv = (ImageView) v.findViewById(R.id.st_delete_iv);
		}
	}

	public List<String> getUrls() {
		return pictures;
	}
}
