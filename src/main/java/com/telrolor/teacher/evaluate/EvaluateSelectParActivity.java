/*
 * Lets the user pick parents, grouped by category, and hands the picked students' account ids and
 * names to EvaluateSendActivity together with the exam, class and subject extras read at start. On
 * start it loads categories from one of two endpoints, chosen by the type extra, and shows them as
 * collapsible groups. Only one group is open at a time. The open group's members, headed by a
 * synthetic "select all" entry, live in mParentData and are drawn by one shared grid adapter.
 * Checked state lives only in mMapSelectedData, keyed by student account id, so click handlers
 * just edit that map and call notifyDataSetChanged.
 */
package com.telrolor.teacher.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.HaoGridView;
import com.telrolor.R;
import com.telrolor.teacher.evaluate.adapter.ClassifyAdapter;
import com.telrolor.teacher.evaluate.adapter.ParentAdapter;
import com.telrolor.teacher.evaluate.entity.ParentGroupsNameBean;
import com.telrolor.teacher.evaluate.entity.ParentNameBean;
import com.telrolor.teacher.evaluate.entity.ParentSelectBean;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class EvaluateSelectParActivity extends BaseActionBarActivity{

	public static EvaluateSelectParActivity instance = null;
	ExpandableListView mLvAddress;
	private View mManagerView;
	/**
	 * Scratch holder for the most recently built synthetic select-all entry; it is rebuilt on each
	 * group open and inside the all-groups selection loop.
	 */
	ParentNameBean parentNameBeanAll;
	//一级分类
	private MyAdapter mainMenuAdapter;
	/**
	 * Categories from the server that have at least one parent; an index in this list is the group
	 * position used to derive synthetic ids.
	 */
	private ArrayList<ParentGroupsNameBean> mMainMenuData;

	//二级分类
	private MyParentAdapter subMenuAdapter;
	/**
	 * Shared with subMenuAdapter as its mAddressList: the open group's synthetic entry at index 0
	 * followed by that group's parents, and empty when no group is open.
	 */
	private ArrayList<ParentNameBean> mParentData;
	private HaoGridView toolbarGrid;

	//已选列表
	private HashMap<String, ParentNameBean> mMapSelectedData;

	/**
	 * -1 means no group is open; otherwise this is the expanded group's index, which picks the
	 * arrow icon and the synthetic key that a group-level uncheck removes.
	 */
	private int mCurrentOpenPosition = -1;
	/**
	 * "2" selects the class-wide parent endpoint and any other value the per-subject one; the
	 * fields below are copied from the intent and forwarded unchanged on confirm.
	 */
	private String type;
	private String classId;
	private String className;
	private String classPhaseName;
	private String examId;
	private String examName;
	private String examTime;
	private String examLevel;
	private String SubjectId;
	private String subjectName;
	@Override
	protected View setMyContentView() {
		mManagerView = getLayoutInflater().inflate(R.layout.activity_evaluate_select_parent, null);
		mLvAddress = (ExpandableListView) mManagerView.findViewById(R.id.elv_goods_address);
		ButterKnife.bind(this, mManagerView);
		return mManagerView;
	}
	@Override
	protected void initParam() {
		super.initParam();
		Intent intent = getIntent();
		// initContentView branches on type.equals, so the launching intent must supply a type
		// extra.
		type = intent.getStringExtra("type");
		classId = intent.getStringExtra("classId");
		className = intent.getStringExtra("className");
		classPhaseName = intent.getStringExtra("classPhaseName");
		examId = intent.getStringExtra("examId");
		examName = intent.getStringExtra("examName");
		examTime = intent.getStringExtra("examTime");
		examLevel = intent.getStringExtra("examLevel");
		SubjectId = intent.getStringExtra("SubjectId");
		subjectName = intent.getStringExtra("subjectName");
	}

	@Override
	public void clickMyRightTextView() {
		// With nothing checked, a toast is shown and the screen stays open.
		if(mMapSelectedData.entrySet().size() <= 0){
			showToast(getResources().getString(R.string.no_selected));
		} else {
			ScoreRemarkBean scoreRemarkBean = new ScoreRemarkBean();
			scoreRemarkBean.setExamId(examId);
			scoreRemarkBean.setExamName(examName);
			scoreRemarkBean.setExamTime(examTime);
			scoreRemarkBean.setExamLevel(examLevel);
			scoreRemarkBean.setClassId(classId);
			scoreRemarkBean.setClassName(className);
			scoreRemarkBean.setClassPhaseName(classPhaseName);
			scoreRemarkBean.setSubjectId(SubjectId);
			scoreRemarkBean.setSubjectName(subjectName);
			//取值
			StringBuilder stringBuilderStuAccId= new StringBuilder();
			List<String> names = new ArrayList<String>();
			// HashMap iteration order is unspecified, so ids and names come out in no fixed order,
			// although both are appended in the same pass.
			Iterator<Map.Entry<String, ParentNameBean>> iterator = mMapSelectedData.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, ParentNameBean> entry = iterator.next();
				ParentNameBean bean = entry.getValue();
				// Synthetic entries (id at or below -10 and labelled all_selected) are skipped.
				// Every non-empty id is parsed as an int here, so ids must be numeric. For real
				// ids 101 and 102 the builder ends as "101,102," with a trailing comma.
				if(!TextUtils.isEmpty(bean.getStudentAccountId()) && !(Integer.parseInt(bean.getStudentAccountId()) <= -10
						&& bean.getStudentName().equals(getResources().getString(R.string.all_selected)))){
					names.add(bean.getStudentName());
					stringBuilderStuAccId.append(bean.getStudentAccountId()+",");
				}
			}
			scoreRemarkBean.setStudentAccountIds(stringBuilderStuAccId.toString());
			scoreRemarkBean.setSelectedNames(names);

			// The assembled bean is passed as a Serializable under the key "data".
			Intent intent = new Intent(EvaluateSelectParActivity.this,EvaluateSendActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data",scoreRemarkBean);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	@Override
	protected void initContentView() {
		super.initContentView();
		instance = this;
		setMyRightTextView(getResources().getString(R.string.confirm));
		if(!TextUtils.isEmpty(className)){
			setMyActionBarTitle(className);
		} else {
			setMyActionBarTitle("选择家长");
		}
		//去掉ListView的箭头icon
		mLvAddress.setGroupIndicator(null);

		// The lists and the map are created before either request starts, so the async callbacks
		// and both adapters work on these same instances.
		mMainMenuData = new ArrayList<ParentGroupsNameBean>();
		mParentData = new ArrayList<ParentNameBean>();
		mMapSelectedData = new HashMap<String, ParentNameBean>();
		mainMenuAdapter = new MyAdapter(this,mMainMenuData);
		subMenuAdapter = new MyParentAdapter(this,mParentData);
		if(type.equals("2")) {
			getEvaluateClassData();
		} else {
			getEvaluateSingClassData();
		}
		mLvAddress.setAdapter(mainMenuAdapter);
		mLvAddress.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Groups with no parents ignore clicks. The handler returns true in every case,
				// consuming the click so the list's own toggling never runs and only the calls
				// below change expansion.
				if (mMainMenuData.get(groupPosition).getParents().size() > 0) {
					// When no group is open, the shared list is filled with a synthetic select-all
					// entry followed by the group's parents, then the group is expanded. Group 2
					// gets the id "-12".
					if (mCurrentOpenPosition == -1) {
						mParentData.clear();
						if (mMainMenuData.get(groupPosition).getParents() != null && mMainMenuData.get(groupPosition).getParents().size() > 0) {
							parentNameBeanAll = new ParentNameBean();
							parentNameBeanAll.setReg("true");
							parentNameBeanAll.setStudentAccountId("" + (-10-groupPosition));
							parentNameBeanAll.setRollno("");
							parentNameBeanAll.setStudentName(getResources().getString(R.string.all_selected));
							mParentData.add(parentNameBeanAll);
							mParentData.addAll(mMainMenuData.get(groupPosition).getParents());
						}
						mLvAddress.expandGroup(groupPosition);
						mCurrentOpenPosition = groupPosition;
						mLvAddress.setSelectedGroup(groupPosition);
						mainMenuAdapter.notifyDataSetChanged();
						subMenuAdapter.notifyDataSetChanged();
					} else if (mCurrentOpenPosition == groupPosition) {
						mLvAddress.collapseGroup(groupPosition);
						mCurrentOpenPosition = -1;
						mParentData.clear();
						mainMenuAdapter.notifyDataSetChanged();
						subMenuAdapter.notifyDataSetChanged();
					} else {
						mLvAddress.collapseGroup(mCurrentOpenPosition);
						mCurrentOpenPosition = groupPosition;
						mLvAddress.expandGroup(groupPosition);
						mLvAddress.setSelectedGroup(groupPosition);
						mParentData.clear();
						if (mMainMenuData.get(groupPosition).getParents() != null && mMainMenuData.get(groupPosition).getParents().size() > 0) {
							parentNameBeanAll = new ParentNameBean();
							parentNameBeanAll.setReg("true");
							parentNameBeanAll.setStudentAccountId("" + (-10-groupPosition));
							parentNameBeanAll.setRollno("");
							parentNameBeanAll.setStudentName(getResources().getString(R.string.all_selected));
							mParentData.add(parentNameBeanAll);
							mParentData.addAll(mMainMenuData.get(groupPosition).getParents());
						}
						mainMenuAdapter.notifyDataSetChanged();
						subMenuAdapter.notifyDataSetChanged();
					}
				}
				return true;
			}
		});

	}

	/**
	 * 获取家长列表
	 */

	public void getEvaluateClassData() {
		// Class-wide request used when type is "2"; no subject id is sent.
		RequestParams  params = new RequestParams(BizInterface.EVALUATE_PARENT_ALL);
		params.addQueryStringParameter("examId", examId);
		params.addQueryStringParameter("examLevel", examLevel);
		params.addQueryStringParameter("baseClassId", classId);
		HttpXUtilsManager.postHttpRequest(this,  params,
				new HttpXUtilsManager.XUtils3Callback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String result) {
						ParentSelectBean classDetailsBean = JSON.parseObject(result,ParentSelectBean.class);
						// Only categories with at least one parent are appended, so group indexes
						// match the visible groups. Results are added to what is already there
						// rather than replacing it.
						if(classDetailsBean.getCatagories() != null && classDetailsBean.getCatagories().size()  > 0){
							for(ParentGroupsNameBean parentNameBean :  classDetailsBean.getCatagories()) {
								if(parentNameBean.getParents().size() > 0) {
									mMainMenuData.add(parentNameBean);
								}
							}
							mainMenuAdapter.notifyDataSetChanged();
						}

					}


					@Override
					public void onFinished() {

					}

					@Override
					public void onError(TResult mTResult, final String message) {
						showToast(message);
					}
				});
	}

	/**
	 * 获取班级家长
	 */

	public void getEvaluateSingClassData() {
		// Same flow as getEvaluateClassData, but it calls the per-subject endpoint and also sends
		// baseSubjectId.
		RequestParams  params = new RequestParams(BizInterface.EVALUATE_PARENT_SING);
		params.addQueryStringParameter("examId", examId);
		params.addQueryStringParameter("examLevel", examLevel);
		params.addQueryStringParameter("baseClassId", classId);
		params.addQueryStringParameter("baseSubjectId", SubjectId);
		HttpXUtilsManager.postHttpRequest(this,  params,
				new HttpXUtilsManager.XUtils3Callback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String result) {
						ParentSelectBean classDetailsBean = JSON.parseObject(result,ParentSelectBean.class);
						if(classDetailsBean.getCatagories() != null && classDetailsBean.getCatagories().size()  > 0){
							for(ParentGroupsNameBean parentNameBean :  classDetailsBean.getCatagories()) {
								if(parentNameBean.getParents().size() > 0) {
									mMainMenuData.add(parentNameBean);
								}
							}
							mainMenuAdapter.notifyDataSetChanged();
						}

					}


					@Override
					public void onFinished() {

					}

					@Override
					public void onError(TResult mTResult, final String message) {
						showToast(message);
					}
				});
	}

	/**
	 * Synthetic entries are the only ones given ids of -10 or lower; group 4, for example, gets
	 * -14. The id must parse as an int.
	 */
	private boolean isAllItem(ParentNameBean parentNameBean) {
		return Integer.parseInt(parentNameBean.getStudentAccountId()) <= -10;
	}

	/**
	 * mAddressList is the same list object as mParentData, so the group-click handler's clear and
	 * refill show up here after notifyDataSetChanged.
	 */
	public class MyParentAdapter extends ParentAdapter {

		ArrayList<ParentNameBean> mAddressList;

		public MyParentAdapter(Context mContext, ArrayList<ParentNameBean> mData) {
			super(mContext,mData);
			mAddressList = mData;

		}

		@Override
		public ParentNameBean getItem(int position) {
			return mAddressList.get(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler  viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(EvaluateSelectParActivity.this).inflate(R.layout.item_evaluate_type, null);
				viewHolder = new ViewHodler();
				viewHolder.mTvType = (CheckBox) convertView.findViewById(R.id.tv_item_goods_type);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			convertView.setBackgroundColor(getResources().getColor(R.color.white));

			// Members with reg "false" are drawn in red; all others, including synthetic entries
			// whose reg is "true", use the main text color.
			if(getItem(position).getReg().equals("false")){
				viewHolder.mTvType.setTextColor(getResources().getColor(R.color.red));
			} else {
				viewHolder.mTvType.setTextColor(getResources().getColor(R.color.text_main));
			}
			// The checkbox is set from the selection map on every bind, so a recycled view never
			// keeps another row's checked state.
			boolean isHas = mMapSelectedData.containsKey(getItem(position).getStudentAccountId());
			if (isHas) {
				viewHolder.mTvType.setChecked(true);
			} else {
				viewHolder.mTvType.setChecked(false);
			}
			final ViewHodler hodler = viewHolder;
			viewHolder.mTvType.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//当前点击item
					ParentNameBean parentNameBean = getItem(position);
					// A CheckBox toggles itself before its click listener runs, so an unchecked
					// box here means the user has just cleared it.
					if (!hodler.mTvType.isChecked()) {
						if (parentNameBean.getStudentName().equals(getResources().getString(R.string.all_selected)) && isAllItem(parentNameBean)) {
							// The id "-10" is the synthetic entry built for group 0; clearing it
							// empties the selection across all groups.
							if (parentNameBean.getStudentAccountId().equals("-10")) {
								//当-10时，清除全部已选
								mMapSelectedData.clear();
							} else {
								//取消父列表全选
								if (mMapSelectedData.containsKey("-10")) {
									//取消
									mMapSelectedData.remove("-10");
								}
								//取消当前分组全选
								if (mMapSelectedData.containsKey("" + (-10 - mCurrentOpenPosition))) {
									//取消
									mMapSelectedData.remove("" + (-10 - mCurrentOpenPosition));
								}

								//取消子内容已选的值
								int len = mAddressList.size();
								// This loop removes every member of the open group; the lines
								// above also remove "-10" and this group's own synthetic key,
								// while other groups' selections stay.
								for (int i = 0; i < len; i++) {
									boolean isHas = mMapSelectedData.containsKey(mAddressList.get(i).getStudentAccountId());
									if (isHas) {
										mMapSelectedData.remove(mAddressList.get(i).getStudentAccountId());
									}
								}
							}

						} else {
							// Clearing a single member also removes every key containing "-",
							// which covers every synthetic select-all flag in all groups, so no
							// select-all box stays checked after one member is dropped.
							boolean isHas = mMapSelectedData.containsKey(parentNameBean.getStudentAccountId());
							if (isHas) {
								mMapSelectedData.remove(parentNameBean.getStudentAccountId());
								//删除全选的临时负数标志
								Iterator<Map.Entry<String,ParentNameBean>> iter  = mMapSelectedData.entrySet().iterator();
								while(iter.hasNext()) {
									Map.Entry<String,ParentNameBean> entry = iter.next();
									if (entry.getKey().contains("-")) {
										iter.remove();
									}
								}

							}
						}

						// The rebind refreshes every visible checkbox from the updated map.
						notifyDataSetChanged();

					} else {
						//添加到列表
						//是全选
						if (parentNameBean.getStudentName().equals(getResources().getString(R.string.all_selected)) && isAllItem(parentNameBean)) {
							//为每个分组添加全选标志
							if (parentNameBean.getStudentAccountId().equals("-10")) {
								// Checking "-10" selects every group: for each index i it adds the
								// synthetic key -10-i and all of that group's parents, so three
								// groups add -10, -11 and -12 plus their members.
								int len = mMainMenuData.size();
								for (int i = 0; i < len; i++) {
									parentNameBeanAll = new ParentNameBean();
									parentNameBeanAll.setReg("true");
									parentNameBeanAll.setStudentAccountId("" + (-10-i));
									parentNameBeanAll.setRollno("");
									parentNameBeanAll.setStudentName(getResources().getString(R.string.all_selected));
									if(!mMapSelectedData.containsKey(parentNameBeanAll.getStudentAccountId())){
										mMapSelectedData.put(parentNameBeanAll.getStudentAccountId(),parentNameBeanAll);
									}
									for (ParentNameBean member : mMainMenuData.get(i).getParents()) {
										mMapSelectedData.put(member.getStudentAccountId(), member);
									}
								}
							}

							// For either kind of select-all, every entry of the open group, its
							// own synthetic entry included, is then added.
							int  len = mAddressList.size();
							for(int  i = 0; i < len ; i ++) {
								mMapSelectedData.put(mAddressList.get(i).getStudentAccountId(), mAddressList.get(i));
							}

						} else {
							// The member is stored under its id, so re-adding an id only
							// overwrites the same key.
							mMapSelectedData.put(parentNameBean.getStudentAccountId(), mAddressList.get(position));
						}

						notifyDataSetChanged();
					}

				}
			});
			// The label comes from mParentData, the same list getItem reads.
			viewHolder.mTvType.setText(mParentData.get(position).getStudentName());

			return convertView;
		}
	}


	public  class MyAdapter  extends ClassifyAdapter {


		public MyAdapter(Context mContext, ArrayList<ParentGroupsNameBean> mData) {
			super(mContext,mData);
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, final ViewGroup parent) {
			GroupViewHolder groupViewHolder;
			if(convertView ==null){
				convertView=View.inflate(EvaluateSelectParActivity.this, R.layout.item_evaluate_classify, null);
				groupViewHolder=new GroupViewHolder();
				groupViewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_item_goods_pro);
				groupViewHolder.mRootLl = (LinearLayout) convertView;
				convertView.setTag(groupViewHolder);
			}else{
				groupViewHolder=(GroupViewHolder) convertView.getTag();
			}
			// The open group shows the down arrow and every other group the right arrow; the
			// bounds must be set, because setCompoundDrawables draws nothing without them.
			ParentGroupsNameBean parentNameBean = mMainMenuData.get(groupPosition);
			if(mCurrentOpenPosition == groupPosition){
				Drawable down = getResources().getDrawable(R.mipmap.ic_evaluvte_below_arrows);
				down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
				groupViewHolder.mTvName.setCompoundDrawables(null,null,down,null);
			} else {
				Drawable right = getResources().getDrawable(R.mipmap.ic_evaluvte_right_arrows);
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
				groupViewHolder.mTvName.setCompoundDrawables(null,null,right,null);
			}

			// Groups with null or empty parents are hidden, not removed. Otherwise the header
			// shows the category name and member count, so a category named A with 12 parents
			// reads "A(12)".
			if(parentNameBean != null && parentNameBean.getParents() != null) {
				if(parentNameBean.getParents().size() > 0){
					groupViewHolder.mRootLl.setVisibility(View.VISIBLE);
					groupViewHolder.mTvName.setText(parentNameBean.getCatagroyName()+"("+ parentNameBean.getParents().size()+")");
				} else {
					groupViewHolder.mRootLl.setVisibility(View.GONE);
				}
			} else {
				groupViewHolder.mRootLl.setVisibility(View.GONE);
			}

			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
								 View convertView, ViewGroup parent) {
			//子列表
			if(convertView == null){
				// A grid is built only when there is no recycled view. Every grid shares
				// subMenuAdapter, so it always shows the open group's members in three columns;
				// toolbarGrid keeps the most recent one, and this group adapter is registered as
				// its item-click listener.
				convertView = View.inflate(EvaluateSelectParActivity.this, R.layout.item_classify_view,null);

				toolbarGrid = (HaoGridView) convertView.findViewById(R.id.gv_toolbar);
				toolbarGrid.setNumColumns(3);
				toolbarGrid.setGravity(Gravity.CENTER);
				toolbarGrid.setHorizontalSpacing(0);
				toolbarGrid.setAdapter(subMenuAdapter);
				toolbarGrid.setOnItemClickListener(this);
			}
			return convertView;
		}

	}

	/**
	 * Caches the header label and root layout so that recycled group rows skip findViewById.
	 */
	class  GroupViewHolder {
		TextView mTvName;
		LinearLayout mRootLl;
	}


}
