/*
 * Renders comments, laying out plain comments and replies differently, and lets a logged-in user
 * praise a plain comment. getView uses getIs_reply to decide, per row, which user's avatar and
 * name to show and whether the praise icon and count appear. A praise click goes to
 * praiseActComment. That method sends the request and, on success, raises the count stored in the
 * Comment itself before redrawing. setComments swaps the whole list.
 */
package com.aldemex.club.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.club.R;
import com.aldemex.club.domain.Comment;
import com.aldemex.club.face.RequestCallBack;
import com.aldemex.club.utils.BitmapUtil;
import com.aldemex.club.utils.OtherUtil;
import com.aldemex.club.utils.RequestManager;
import com.aldemex.club.utils.T;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {
	private List<Comment> comments;
	private LayoutInflater inflater;
	private Context context;

	public CommentAdapter(List<Comment> comments, Context context) {
		super();
		this.comments = comments;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		CommentHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.comment_item, parent, false);
			holder = new CommentHolder(v);
			v.setTag(holder);
		} else {
			holder = (CommentHolder) v.getTag();
		}
		final Comment comment = comments.get(position);

		String project_name;
		holder.timeTv.setText(comment.getCreate_at());
		// 0 marks a top-level comment, shown with the commenter's avatar and name plus a praise
		// count and button. Any other value is a reply, shown with the source user's avatar and
		// name. Its praise controls are hidden so recycled rows don't keep them.
		if (comment.getIs_reply() == 0) {
			// The count arrives as a string, and a non-numeric value makes Integer.parseInt throw
			// NumberFormatException here. The parsed value is captured as the base the click
			// handler adds one to.
			final int praiseNum = Integer.parseInt(comment.getPraise_quantity());
			project_name = comment.getSource_user_project_name();
			BitmapUtil.setNetworkImage(comment.getComment_user_avatar(), holder.icon);
			holder.nameTv.setText(comment.getComment_user_nicename());
			holder.contentTv.setText(comment.getComment());
			holder.praiseIv.setVisibility(View.VISIBLE);
			holder.otherTv.setVisibility(View.VISIBLE);
			holder.otherTv.setText("" + praiseNum);
			holder.praiseIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					praiseActComment(comment, praiseNum);
				}
			});
		} else {
			project_name = comment.getSource_user_project_name();
			BitmapUtil.setNetworkImage(comment.getSource_user_avatar(), holder.icon);
			holder.nameTv.setText(comment.getSource_user_nicename());
			holder.contentTv.setText(comment.getComment());
			holder.praiseIv.setVisibility(View.GONE);
			holder.otherTv.setVisibility(View.GONE);
		}
		// A null project name falls back to the fixed "no linked property" text.
		holder.fromTv.setText("来自 " + (project_name == null ? "未关联房产" : project_name));
		return v;
	}

	private void praiseActComment(final Comment comment, final int praiseNum) {
		// Without a login no request is sent; only a toast asking the user to log in appears.
		if (OtherUtil.getIsLogin()) {
			RequestManager.praiseActComment(comment.getId(), new RequestCallBack() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						int code = response.getInt("code");
						// 200 sets the count to the number captured at bind time plus one (4
						// becomes "5") and redraws. 255 means already praised and 252 means the
						// comment was deleted; each shows a toast. Any other code changes nothing.
						switch (code) {
						case 200:
							comment.setPraise_quantity("" + (praiseNum + 1));
							notifyDataSetChanged();
							break;
						case 255:
							T.showShort("您已经赞过该评论了！");
							break;
						case 252:
							T.showShort("该条评论已被删除！");
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError() {
				}
			}, "aldemex");
		}
		else {
			T.showShort("使用此功能需要登陆！");
		}
	}

	class CommentHolder {
		ImageView praiseIv;
		TextView nameTv;
		TextView timeTv;
		TextView fromTv;
		TextView contentTv;
		TextView otherTv;
		ImageView icon;

		public CommentHolder(View v) {
			nameTv = (TextView) v.findViewById(R.id.comment_name_tv);
			timeTv = (TextView) v.findViewById(R.id.comment_time_tv);
			fromTv = (TextView) v.findViewById(R.id.comment_from_tv);
			contentTv = (TextView) v.findViewById(R.id.comment_content_tv);
			otherTv = (TextView) v.findViewById(R.id.comment_praise_tv);
			praiseIv = (ImageView) v.findViewById(R.id.comment_praise_iv);
			icon = (ImageView) v.findViewById(R.id.comment_icon_iv);
		}
	}
}
