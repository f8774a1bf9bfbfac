/*
 * Shows one expert-consultation question with the expert's reply and its follow-up replies, and
 * lets the question's owner edit, delete, ask again, switch public or private, and mark the reply
 * as useful. initContent inflates a list header that holds the question views and wires clicks and
 * pull-to-refresh. reloadData then clears replyList and calls loadDetails, which fetches the
 * question by questionId, binds it into the header and hands the replies to the list intermediary.
 * Owner actions go through handleOperation, which first checks a server-side validity flag. The
 * question, replyList and commentLevel fields are shared state that each load rewrites.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsBean;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsMap;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsQuestion;
import com.nd.enaea.android.commune.data.model.ExpertReplyDetailsQuestionCloselyList;
import com.nd.enaea.android.commune.data.model.ExpertTimeMap;
import com.nd.enaea.android.commune.data.model.OperationExtraData;
import com.nd.enaea.android.commune.data.model.ReplyExtraData;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.study.CommonOperationDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.study.ReplyFullScreenDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsFooterCustomize;
import com.nd.enaea.android.edu.study.commune.view.util.ClassicsHeader;
import com.nd.enaea.android.edu.study.commune.view.util.MyLinearLayoutManager;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 回答详情
 *
 */
public class ExpertReplyDetailsFragment extends AbsSubFragment implements View.OnClickListener {

	/**
	 * Title bar; initHeader points its left button at this fragment's onClick.
	 */
	@BindView(R.id.simple_header)
	SimpleHeaders mSimpleHeader;

	@BindView(R.id.rv_list)
	RecyclerView mRvList;
	//网络加载失败重试按钮
	@BindView(R.id.tv_refresh)
	TextView mTvRefresh;
	//展示加载，加载错误，无正确的View
	@BindView(R.id.vg_empty_container)
	RelativeLayout mVgEmptyContainer;
	//没有数据时默认显示
	@BindView(R.id.tv_empty)
	TextView mTvEmpty;
	//加载的圆形进度动画
	@BindView(R.id.pb_empty_loader)
	ProgressBar mPbEmptyLoader;

	//下拉刷新，上拉加载
	@BindView(R.id.swipe_refresh)
	SmartRefreshLayout swipeRefresh;

	//切换评论的图片
	@BindView(R.id.expert_reply_is_works)
	LinearLayout expertReplyIsWorks;

	/**
	 * Icon and label inside expertReplyIsWorks; updateCommentLevelStyle swaps them between the
	 * filled and outlined looks.
	 */
	@BindView(R.id.img_expert_reply_is_works)
	ImageView imgExpertReplyIsWorks;

	@BindView(R.id.tv_expert_reply_is_works)
	TextView tvExpertReplyIsWorks;

	/**
	 * Local copy of the question's useful flag. bindQuestion sets it on each load, and
	 * toggleCommentLevel flips it only after the server returns code 0. It decides which value the
	 * next toggle request sends.
	 */
	private boolean commentLevel;

	/*校内回复=====================================================================================*/
	RelativeLayout expertMeLayout;
	TextView editText;
	TextView deleteText;
	TextView askText;
	TextView isPublicText;
	TextView traineeNameText;
	TextView timeText;
	TextView expertNameText;
	TextView contentText;
	//专家回复
	LinearLayout expertReplyLayout;
	TextView expertReplyText;
	TextView expertReplyAnnexText;
	/*============================================================================================*/

	ExpertReplyDetailsListInterMediary listIntermediary;


	/**
	 * 当前页面展示的页数,因为此接口不分页，所以可忽略
	 */
	protected int pageIndex = 0;

	/**
	 * 每页展示的大小,因为此接口不分页，所以可忽略
	 */
	protected static final int pageSize = CommuneUtils.valueOrDefault(-1);

	/**
	 * 问题Id
	 */
	@Restore("questionId")
	public long questionId;

	/**
	 * Wraps listIntermediary and puts the question header in the first row; loadMore reads its
	 * inner item count.
	 */
	RecyclerViewHeaderFooterAdapter adapter;

	/**
	 * 问题数据
	 */
	ExpertReplyDetailsQuestion question;
	/**
	 * 回复数据
	 */
	List<ExpertReplyDetailsBean> replyList = new ArrayList<>();

	/**
	 * Hides the loading/error overlay 300 ms after a successful load. The getActivity check skips
	 * the work if the fragment is detached by the time the delayed task runs.
	 */
	private void hideEmptyViewDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				if (mVgEmptyContainer != null) {
					mVgEmptyContainer.setVisibility(View.GONE);
				}
			}
		}, 300);
	}

	/**
	 * Sets the title and routes the back arrow to this fragment's onClick.
	 */
	private void initHeader() {
		mSimpleHeader.setCenterText(getResources().getString(R.string.question_details));
		mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
	}

	/**
	 * Clears replyList before fetching because loadDetails appends replies with addAll; without
	 * the clear, a refresh would show each reply twice.
	 */
	private void reloadData() {
		pageIndex = 0;
		replyList.clear();
		loadDetails();
	}

	/**
	 * Refresh is enabled and load-more is disabled at the end of this method, so with these
	 * settings the layout fires only the refresh listener.
	 */
	private void initRefreshLayout() {
		swipeRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshlayout) {
				//下拉刷新，页面数置0
				reloadData();
			}
		});

		swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
				loadMore();
				// Closes the footer after a 2000 ms delay, whether or not the request started by
				// loadMore has finished.
				refreshlayout.finishLoadMore(2000);
			}
		});
		swipeRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
		swipeRefresh.setRefreshFooter(new ClassicsFooterCustomize(getActivity()));
		swipeRefresh.setHeaderHeight(60f);
		swipeRefresh.setEnableRefresh(true);
		swipeRefresh.setEnableLoadMore(false);
	}

	/**
	 * 加载错误
	 */
	private void showLoadError() {
		// Picks the message and icon by connectivity: with a network the failure shows as a server
		// error, without one as a network problem. It hides the spinner and shows the retry
		// button, which onClick handles under tv_refresh.
		mVgEmptyContainer.setVisibility(View.VISIBLE);
		if (mTvEmpty != null) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				mTvEmpty.setText(R.string.server_exception_and_retry);
				mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_server_exception,0,0);
			} else {
				mTvEmpty.setText(R.string.network_anomaly_please_check);
				mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_wifi,0,0);
			}
		}

		if (mPbEmptyLoader != null) {
			mPbEmptyLoader.setVisibility(View.GONE);
		}


		if (mTvRefresh != null) {
			mTvRefresh.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns a bare instance; questionId is not set here.
	 */
	public static ExpertReplyDetailsFragment newInstance() {
		return new ExpertReplyDetailsFragment();
	}

	/**
	 * 加载详情
	 */
	private void loadDetails() {
		// On success this binds the question into the header, applies the ownership rules, appends
		// its replies and hides the overlay; if the map holds no question it shows the empty view
		// instead. Both outcomes end the refresh animation, and the error path also ends it before
		// showing the error view.
		bindLifecycle(getAppComponent().getCourseApi().getExpertReplyDetails(questionId))
				.subscribe(new Action1<ExpertReplyDetailsMap>() {
					@Override
					public void call(ExpertReplyDetailsMap map) {
						question = map.getExpertReplyDetailsQuestion();

						if (question != null) {

							// The signed-in user's id is compared with the question's account id
							// to choose between the owner rules and the visitor rules.
							long userId = CommuneDb.getCurrentUser().getUserId();

							long accountId = question.getAccountId();

							bindQuestion(question);

							//校内回复
							if (userId == accountId) {
								// Owner branch: shows the owner's action row, and shows the useful
								// toggle only when a reply exists. Here a reply means non-blank
								// content or a non-null attachment URL; for example, content "  "
								// trims to length 0, and with a null URL the toggle is hidden.
								expertMeLayout.setVisibility(View.VISIBLE);
								String replyContent = question.getReplyContent();
								int replyLength = 0;
								if (replyContent != null) {
									replyLength = replyContent.trim().length();
								}
								if(replyLength <= 0 && question.getReplyAttachUrl() == null){
									expertReplyIsWorks.setVisibility(View.GONE);
								}else{
									expertReplyIsWorks.setVisibility(View.VISIBLE);
								}
							}else{
								// A visitor may see only public questions. A private one closes
								// the activity, and the return skips the reply list and
								// finishRefresh; bindQuestion has already run by this point.
								if(!question.isIsPublic()){
									getActivity().finish();
									return;
								}
							}


							// Replies are appended to replyList, so any caller that wants a fresh
							// list must clear it first, as reloadData does.
							ExpertReplyDetailsQuestionCloselyList expertReplyDetailsQuestionCloselyList = question.getExpertReplyDetailsQuestionCloselyList();
							if (expertReplyDetailsQuestionCloselyList != null) {
								List<ExpertReplyDetailsBean> list = expertReplyDetailsQuestionCloselyList.getList();
								replyList.addAll(list);
								if (replyList != null || !replyList.isEmpty()) {
									updateList();
								}
							}

							hideEmptyViewDelayed();
						}else{
							//展示没有数据的页面
							showEmptyView();
						}


						if(swipeRefresh != null){
							swipeRefresh.finishRefresh();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if(swipeRefresh != null){
							swipeRefresh.finishRefresh();
						}
						showLoadError();
					}
				});
	}

	private void handleOperation(final ExpertReplyDetailsQuestion question,final int operationType) {
		// Each owner action first asks whether the expert period for ExpertReplyFragment.circleId
		// is valid; if it is not, the server's prompt is shown and nothing else happens.
		// operationType 0 edits, 1 asks a follow-up, 2 deletes and 3 toggles public; any other
		// value, or a null map, does nothing.
		bindLifecycle(getAppComponent().getCourseApi().getExpertTimes(ExpertReplyFragment.circleId))
				.subscribe(new Action1<ExpertTimeMap>() {
					@Override
					public void call(ExpertTimeMap map) {
						if (map != null) {
							if (map.isIsValid()) {
								if(operationType == 0){

									//编辑
									showEditReplyDialog(question,question.getQuestionId(),question.getContent());

								}else if(operationType == 1){
									//追问
									if (ExpertReplyDetailsFragment.this.question.getSurplusQuestionCloselyCount() > 0) {
										showAskFullScreen(question);
									} else {
										showToast("追问次数已用尽");
									}

								}else if(operationType == 2){
									//删除
									showOperationDialog(question);
								}else if(operationType == 3){
									//公开或私密
									togglePublic(question);
								}

							} else {
								showToast(map.getPromtMessage());
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// The failure message depends on connectivity, as in the other action
						// error handlers.
						if (NetworkUtils.isNetworkAvailable(getActivity())) {
							showToast(getString(R.string.net_err_hint_two));
						} else {
							showToast(getString(R.string.net_err_hint));
						}
					}
				});
	}

	/**
	 * 绑定问题数据
	 *
	 * @param question
	 */
	private void bindQuestion(final ExpertReplyDetailsQuestion question) {
		// Fills the header from the question. Once the expert has replied, edit and delete become
		// INVISIBLE and keep their space in the layout. The public label offers the opposite of
		// the current state.
		traineeNameText.setText(question.getAccountName());
		timeText.setText(question.getCreateDate());
		expertNameText.setText("咨询专家：" + question.getProfessorName());
		contentText.setText(question.getContent());
		if (question.isReply()) {
			editText.setVisibility(View.INVISIBLE);
			deleteText.setVisibility(View.INVISIBLE);
		} else {
			editText.setVisibility(View.VISIBLE);
			deleteText.setVisibility(View.VISIBLE);
		}
		if (question.isIsPublic()) {
			isPublicText.setText("设为私密");
		} else {
			isPublicText.setText("设为公开");
		}
		String replyContent = question.getReplyContent();


		// Prefix shown before the reply; for example, professor name "Wang" gives "Wang回复：", which
		// is 7 characters.
		String profess = question.getProfessorName()+ "回复：";

		// Grey starts at the trimmed prefix length. For "Wang回复：" plus the reply "好" the text has
		// 8 characters, indices 7 to 8 turn grey, and the prefix keeps the default color.
		int length = profess.trim().length();

		String replyAttachUrl = question.getReplyAttachUrl();

		int replyContentLength = 0;
		if(replyContent != null){
			replyContentLength = replyContent.trim().length();
		}

		int replyAttachUrlLength = 0;
		if(replyAttachUrl != null){
			replyAttachUrlLength = replyAttachUrl.trim().length();
		}

		// The reply block shows when either the trimmed content or the trimmed attachment URL is
		// non-empty; each part then shows only if its own value is non-blank.
		if(replyContentLength > 0 || replyAttachUrlLength > 0){

			tvExpertReplyIsWorks.setVisibility(View.VISIBLE);

			if (replyContent != null && replyContent.trim().length() > 0) {
				//专家回复
				SpannableString spannableString = new SpannableString(profess + replyContent);
				ForegroundColorSpan purSpan = new ForegroundColorSpan(Color.parseColor("#A9A9A9"));
				spannableString.setSpan(purSpan, length, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				expertReplyText.setText(spannableString);
				expertReplyText.setVisibility(View.VISIBLE);
			} else {
				expertReplyText.setVisibility(View.GONE);
			}

			if (replyAttachUrl != null && replyAttachUrl.trim().length() > 0) {
				//专家回复附件
				expertReplyAnnexText.setVisibility(View.VISIBLE);
				expertReplyAnnexText.setText(question.getReplyAttachName());

				expertReplyAnnexText.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// Opens the attachment with an ACTION_VIEW intent on a URL built from
						// Config's protocol and host constants plus the stored relative path. This
						// listener replaces the one bindClickListeners set on the same view.
						Uri uri = Uri.parse(Config.PROTOCOL_API + Config.RAW_API +"/"+ question.getReplyAttachUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			} else {
				expertReplyAnnexText.setVisibility(View.GONE);
			}

			expertReplyLayout.setVisibility(View.VISIBLE);
		} else {
			expertReplyLayout.setVisibility(View.GONE);
			tvExpertReplyIsWorks.setVisibility(View.GONE);
		}


		// commentLevel is reset from the server on every bind, so the toggle starts from the
		// loaded state.
		commentLevel = question.isCommentLevel();

		updateCommentLevelStyle(commentLevel);

	}

	/**
	 * true gives white text with the filled icon and background; false gives red text with the
	 * outlined icon and background.
	 */
	private void updateCommentLevelStyle(boolean checked){
		if(checked){
			tvExpertReplyIsWorks.setTextColor(getResources().getColor(R.color.white));
			imgExpertReplyIsWorks.setImageResource(R.mipmap.ic_expert_reply_is_works);
			expertReplyIsWorks.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_expert_reply_is_works));
		}else{
			tvExpertReplyIsWorks.setTextColor(getResources().getColor(R.color.red_ffe2241d));
			imgExpertReplyIsWorks.setImageResource(R.mipmap.ic_expert_reply_is_works_frame);
			expertReplyIsWorks.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_expert_reply_is_works_frame));

		}
	}

	//点赞 不点赞
	private void toggleCommentLevel(){
		// Sends the opposite of commentLevel. The message is toasted whatever the code, but the
		// style and the flag flip only on code 0. For example, commentLevel false sends true, and
		// on code 0 the filled style is applied and commentLevel becomes true.
		bindLifecycle(getAppComponent().getCourseApi().setExpertQuestionUseful(questionId, !commentLevel))
				.subscribe(new Action1<BaseEntry<Void>>() {
					@Override
					public void call(BaseEntry<Void> voidBaseEntry) {
						int code = voidBaseEntry.getCode();
						String msg = voidBaseEntry.getMessage();
						showToast(msg);
						if (code == 0) {
							updateCommentLevelStyle(!commentLevel);
							commentLevel = !commentLevel;
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (NetworkUtils.isNetworkAvailable(getActivity())) {
							showToast(getString(R.string.net_err_hint_two));
						} else {
							showToast(getString(R.string.net_err_hint));
						}
					}
				});

	}


	/**
	 * 展示校内删除的Diaog
	 */
	private void showOperationDialog(final ExpertReplyDetailsQuestion question) {
		// Opens a confirm dialog carrying ITME_EXPERT_ME_DELETE and the question id; no request is
		// sent here.
		UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<CommonOperationDialogFragment>() {
			@Override
			public CommonOperationDialogFragment build() {
				return CommonOperationDialogFragment.newInstance(new OperationExtraData<>(OperationExtraData.ITME_EXPERT_ME_DELETE, question.getQuestionId()));
			}
		}, CommonOperationDialogFragment.TAG);
	}


	/**
	 * Opens the full-screen editor in follow-up mode for this question id; handleOperation has
	 * already checked the remaining count.
	 */
	private void showAskFullScreen(final ExpertReplyDetailsQuestion question){
		UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ReplyFullScreenDialogFragment>() {
			@Override
			public ReplyFullScreenDialogFragment build() {
				return ReplyFullScreenDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.EXPERT_REPLY_ME_ASK, question.getQuestionId()));
			}
		}, ReplyFullScreenDialogFragment.TAG);
	}

	/**
	 * Requests the opposite of the question's public flag. On code 0 the whole screen reloads, so
	 * the label and data come back from the server; otherwise the server message is shown.
	 */
	private void togglePublic(final ExpertReplyDetailsQuestion question) {
		if(question != null){
			bindLifecycle(getAppComponent().getCourseApi().setExpertQuestionPublic(question.getQuestionId(),!question.isIsPublic()))
					.subscribe(new Action1<BaseEntry<Void>>() {
						@Override
						public void call(BaseEntry<Void> entry) {
							int code = entry.getCode();
							String message = entry.getMessage();
							if (code == 0) {
								reloadData();
							} else {
								showToast(message);
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							if (NetworkUtils.isNetworkAvailable(getActivity())) {
								showToast(getString(R.string.net_err_hint_two));
							} else {
								showToast(getString(R.string.net_err_hint));
							}
						}
					});
		}
	}

	/**
	 * 显示加载
	 */
	private void showLoading() {

		// Resets the overlay to the spinner with the loading text and no icon, and hides retry; it
		// does not change the container's visibility.
		mPbEmptyLoader.setVisibility(View.VISIBLE);
		mTvEmpty.setText(R.string.wait_for_loading);
		mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		mTvRefresh.setVisibility(View.GONE);
	}

	/**
	 * 回复全屏编辑
	 */
	private void showEditReplyDialog(final ExpertReplyDetailsQuestion question,final long questionCloselyId,final String replyContent) {
		// Opens the full-screen editor in expert-reply mode. It passes the professor's account id,
		// the question id as questionCloselyId, the current content as preset text, and the public
		// flag.
		UiUtil.showDialog(getFragmentManager(), new UiUtil.DialogBuilder<ReplyFullScreenDialogFragment>() {
			@Override
			public ReplyFullScreenDialogFragment build() {
				return ReplyFullScreenDialogFragment.newInstance(new ReplyExtraData<>(ReplyExtraData.EXPERT_REPLY, question.getProfessorAccountId(), questionCloselyId,replyContent,question.isIsPublic()));
			}
		}, ReplyFullScreenDialogFragment.TAG);
	}


	/**
	 * 有关列表中删除
	 */
	@ReceiveEvents(name = "itme_expert_me_delete_yes")
	private void onDeleteEvent(String event, long questionId) {

		// Deletes the question given by the event's id argument, not by the questionId field. On
		// code 0 it toasts and closes the activity; otherwise it shows the server message.
		bindLifecycle(getAppComponent().getCourseApi().deleteExpertQuestion(questionId))
				.subscribe(new Action1<BaseEntry<Void>>() {
					@Override
					public void call(BaseEntry<Void> voidBaseEntry) {
						int code = voidBaseEntry.getCode();
						String msg = voidBaseEntry.getMessage();
						if (code == 0) {
							showToast("删除成功");
							getActivity().finish();
						} else {
							showToast(msg);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (NetworkUtils.isNetworkAvailable(getActivity())) {
							showToast(getString(R.string.net_err_hint_two));
						} else {
							showToast(getString(R.string.net_err_hint));
						}
					}
				});

	}

	/**
	 * 刷新问题详情
	 */
	@ReceiveEvents(name = "expert_refresh")
	private void onRefreshEvent(String event) {
		// Reloads on the expert_refresh event; replies are cleared first.
		reloadData();
	}


	public void initHeadView() {
		// Inflates the header with no parent, so it joins the list only through
		// adapter.addHeaderView. The lookups below must run before bindClickListeners and before
		// any load, because both use these views.
		View view = getActivity().getLayoutInflater().inflate(R.layout.list_item_expert_reply_details_head, null);

		/*校内回复=====================================================================================*/
		expertMeLayout = view.findViewById(R.id.rl_expert_me);
		editText = view.findViewById(R.id.tv_edit);
		deleteText = view.findViewById(R.id.tv_delete);
		askText = view.findViewById(R.id.tv_ask);
		isPublicText = view.findViewById(R.id.tv_is_public);
		traineeNameText = view.findViewById(R.id.tv_trainee_name);
		timeText = view.findViewById(R.id.tv_time);
		expertNameText = view.findViewById(R.id.tv_expert_name);
		contentText = view.findViewById(R.id.tv_content);
		expertReplyLayout = view.findViewById(R.id.ll_expert_reply);
		expertReplyText = view.findViewById(R.id.tv_expert_reply);
		expertReplyAnnexText = view.findViewById(R.id.tv_expert_reply_annex);
		/*============================================================================================*/
		LinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvList.setLayoutManager(layoutManager);
		mRvList.scrollBy(0, 0);

		// The intermediary supplies the reply rows and receives this fragment as its second
		// argument.
		listIntermediary = new ExpertReplyDetailsListInterMediary(getActivity(),this);

		adapter = new RecyclerViewHeaderFooterAdapter(layoutManager, listIntermediary);

		adapter.addHeaderView(view);

		mRvList.setAdapter(adapter);
	}


	/**
	 * 点击RecyclerView底部时回调
	 */
	protected void loadMore() {
		// Derives a page number from the current row count and pageSize. loadDetails does not send
		// it, and replyList is not cleared here, so the fetched replies are appended after the
		// current ones.
		pageIndex = adapter.getInnerItemCount() / pageSize;
		loadDetails();
	}


	public void updateList() {
		// Passes the whole accumulated list and the professor name, then redraws every row,
		// including the header.
		listIntermediary.setData(replyList,question.getProfessorName());
		adapter.notifyDataSetChanged();
	}


	/**
	 * 显示没有数据的页面
	 */
	protected void showEmptyView() {
		// Runs from async callbacks; the isAdded check stops resource access after the fragment is
		// detached.
		if (!isAdded()) {
			return;
		}
		if (mVgEmptyContainer != null) {
			mVgEmptyContainer.setVisibility(View.VISIBLE);
			mTvEmpty.setText(R.string.no_content);
			mPbEmptyLoader.setVisibility(View.INVISIBLE);
			mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.ic_no_content,0,0);
			if (mTvRefresh != null) {
				mTvRefresh.setVisibility(View.GONE);
			}
		}
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Routes by view id. The owner actions map to handleOperation codes: edit 0, delete 2, ask
		// 1, public 3. The retry button shows the spinner before reloading, and ids without a case
		// reach only the tracking call.
		switch (v.getId()) {
			case R.id.tv_header_left:
				if (getActivity() != null)
					getActivity().finish();
				break;

			case R.id.tv_refresh: //重新加载
				showLoading();
				reloadData();
				break;


			case R.id.tv_edit:
				handleOperation(question,0);
				break;

			case R.id.tv_delete:
				handleOperation(question,2);
				break;

			case R.id.tv_ask:
				handleOperation(question,1);
				break;
			case R.id.tv_is_public:
				handleOperation(question,3);
				break;
			case R.id.expert_reply_is_works:
				//是否对回复的点赞或取消点赞
				toggleCommentLevel();
				break;


		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void initContent(Bundle state) {
		// Order matters: the header views must exist before listeners are bound and before
		// reloadData binds data into them.
		initHeader();
		initHeadView();
		bindClickListeners();
		showLoading();
		initRefreshLayout();
		showLoading();
		reloadData();
	}

	protected void bindClickListeners() {
		// Registers this fragment for retry, the header actions and the useful toggle. When an
		// attachment exists, bindQuestion later replaces the attachment view's listener.
		mTvRefresh.setOnClickListener(this);
		editText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		askText.setOnClickListener(this);
		isPublicText.setOnClickListener(this);
		expertReplyAnnexText.setOnClickListener(this);
		expertReplyIsWorks.setOnClickListener(this);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_expert_reply_details;
	}

	@Override
	public CharSequence getPageTitle() {
		return null;
	}

}
