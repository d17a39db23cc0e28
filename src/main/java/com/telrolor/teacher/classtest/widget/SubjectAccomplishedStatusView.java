/*
 * Compound row view that inflates its layout into itself and shows a subject name, a date and a
 * completion percentage, with an optional checkbox and arrow. Checkbox changes are passed on to an
 * extended listener when one is set, and the view carries a SchoolListBean for the caller without
 * displaying it.
 */
package com.telrolor.teacher.classtest.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevan.entity.classtest.SchoolListBean;
import com.telrolor.R;

public class SubjectAccomplishedStatusView extends RelativeLayout {
	private CheckBox checkbox;
	private TextView textview_name;
	private TextView textview_date;
	private TextView textview_accomplish;
	private ImageView imageview_arrow;
	Context mContext;
	SchoolListBean schoolListBean;
	/**
	 * Optional; while it is null, checkbox changes go unreported.
	 */
	OnCheckedChangeExtendListener onCheckedChangeExtendListener;

	public interface OnCheckedChangeExtendListener {

		void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
	}


	public SubjectAccomplishedStatusView(Context context) {
		// Delegates so that both constructors run initView, which every setter below depends on
		// for its child views.
		this(context, null);
	}

	public SubjectAccomplishedStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflating with this view as root attaches the layout's children directly under it.
		View view = layoutInflater.inflate(R.layout.view_subject_accomplished_status, this);
		checkbox = (CheckBox) view.findViewById(R.id.checkbox);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Also fires when setChecked changes the state, because the platform listener
				// reacts to programmatic changes as well as taps.
				if (onCheckedChangeExtendListener != null) {
					onCheckedChangeExtendListener.onCheckedChanged(buttonView, isChecked);
				}

			}
		});
		textview_name = (TextView) view.findViewById(R.id.textview_name);
		textview_date = (TextView) view.findViewById(R.id.textview_date);
		textview_accomplish = (TextView) view.findViewById(R.id.textview_accomplish);
		imageview_arrow = (ImageView) view.findViewById(R.id.imageview_arrow);
	}

	public void showCheckbox(boolean isShown) {
		if (isShown) {
			checkbox.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden checkbox takes no room in the row.
			checkbox.setVisibility(View.GONE);
		}
	}

	public void showArrow(boolean isShown) {
		if (isShown) {
			imageview_arrow.setVisibility(View.VISIBLE);
		} else {
			imageview_arrow.setVisibility(View.GONE);
		}
	}

	public void setChecked(boolean isChecked) {
		checkbox.setChecked(isChecked);
	}

	public void setOnCheckedChangeExtendListener(OnCheckedChangeExtendListener l) {
		this.onCheckedChangeExtendListener = l;
	}

	public SchoolListBean getSchoolListBean() {
		return schoolListBean;
	}

	/**
	 * Only stored for getSchoolListBean; nothing in this view reads it.
	 */
	public void setSchoolListBean(SchoolListBean schoolListBean) {
		this.schoolListBean = schoolListBean;
	}

	public void setSubjectName(String name) {
		textview_name.setText(name);
	}

	public void setDate(String date) {
		textview_date.setText(date);
	}

	public void setAccomplishStatus(double accomplishStatus) {
		// The double is appended as Java prints it, so 75 shows as "75.0%".
		textview_accomplish.setText(accomplishStatus + "%");
		SpannableStringBuilder builder = new SpannableStringBuilder(textview_accomplish.getText().toString());
		// Above 60 the whole text is coloured red, otherwise blue; exactly 60.0 is blue.
		if (accomplishStatus > 60) {
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
			builder.setSpan(redSpan, 0, textview_accomplish.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLUE);
			builder.setSpan(redSpan, 0, textview_accomplish.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		// Setting the builder replaces the plain text with the same characters, now carrying the
		// colour span.
		textview_accomplish.setText(builder);
	}
}
