/*
 * Shows one subject as a titled row with a count, a view-all link and a row of student avatars.
 * The constructor inflates the item layout into this view and applies the title from XML
 * attributes. setSubject then adds one avatar per student, and tapping an avatar opens
 * SuperStuTalkListActivity for that student and the subject's exam. Taps on the view-all text go
 * to the OnClickExtendListener when one is set.
 */
package com.telrolor.common.superstu.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrolor.R;
import com.telrolor.common.superstu.SuperStuTalkListActivity;
import com.telrolor.common.superstu.entity.Student;
import com.telrolor.common.superstu.entity.Subject;

public class SuperStuSubjectItemView extends LinearLayout implements View.OnClickListener {
	/**
	 * Kept so setSubject can build avatar views and start activities after construction.
	 */
	Context context;

	public void setOnClickExtendListener(OnClickExtendListener onClickExtendListener) {
		this.onClickExtendListener = onClickExtendListener;
	}

	/**
	 * Optional; while it is null, taps on view-all do nothing.
	 */
	OnClickExtendListener onClickExtendListener;
	public interface OnClickExtendListener{
		void viewAll();
	}
	
	public Subject getSubject() {
		return subject;
	}

	Subject subject;

	/**
	 * Appends to the avatars already in linearlayout_avatar_list; each avatar's listener captures
	 * its own final student and the subject passed here.
	 */
	public void setSubject(final Subject subject) {
		this.subject = subject;
		int len = subject.getStudents().size();
		for(int i = 0; i < len; i++) {
			final Student student = subject.getStudents().get(i);
			SuperstuAvatarView avatarView = new SuperstuAvatarView(context);
			avatarView.setName(student.getAccountName());
			avatarView.setAvatar(student.getPortraitPath());
			avatarView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The talk list receives the student as a serializable bundle extra, the
					// subject's exam id, and a type of 0.
					Intent intent = new Intent(context, SuperStuTalkListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("student", student);
					intent.putExtras(bundle);
					intent.putExtra("examId", subject.getExamId());
					intent.putExtra("type", 0);
					context.startActivity(intent);
				}
			});
			linearlayout_avatar_list.addView(avatarView);
			
		}
		
	}

	private TextView textview_item_title;
	private TextView textview_item_count;
	private TextView textview_item_view_all;
	private LinearLayout linearlayout_avatar_list;
	
	public SuperStuSubjectItemView(Context context) {
		this(context, null);
	}
	public SuperStuSubjectItemView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		// Must run before the attribute lookup, because the title TextView is only found here.
		initView(context);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuperStuSubjectItemView);
		String title = array.getString(R.styleable.SuperStuSubjectItemView_superstu_subject_item_title);
		textview_item_title.setText(title);
		// The TypedArray goes back to the system here, so it must not be read after this line.
		array.recycle();
	}
	private void initView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout, so the returned view is this item and
		// the lookups below search inside it.
		View view = layoutInflater.inflate(R.layout.item_superstu_subject, this);
		textview_item_title = (TextView)view.findViewById(R.id.textview_item_title);
		textview_item_count = (TextView)view.findViewById(R.id.textview_item_count);
		textview_item_view_all = (TextView)view.findViewById(R.id.textview_item_view_all);
		textview_item_view_all.setOnClickListener(this);
		linearlayout_avatar_list = (LinearLayout)view.findViewById(R.id.linearlayout_avatar_list);
	}
	
	public void setTitle(String string){
		textview_item_title.setText(string);
	}
	public void setCount(String string){
		// Wraps the value in parentheses, e.g. "12" shows as "(12)".
		textview_item_count.setText("(" + string + ")");
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.textview_item_view_all){
			if(onClickExtendListener != null){	
				onClickExtendListener.viewAll();
			}
		}
		
	}

}
