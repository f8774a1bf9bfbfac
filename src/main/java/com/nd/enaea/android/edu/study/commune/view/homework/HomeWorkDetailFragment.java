/*
 * Shows one homework or thesis submission: the first question, the user's answer and score, the
 * teacher's review and any attachments, plus praise, recommend and comment actions. initContent
 * maps paperSource to homeworkType, wires the listeners, shows the empty container and calls
 * loadPaperDetail. That request either fills the page through bindPaperContent and hides the
 * container after 300 ms, or leaves the container up with a no-content or error hint; the retry
 * button runs the load again. onResume fetches the comment count each time the page returns, and
 * the praise, recommend and comment calls all reuse homeworkId and homeworkType.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commons.data.Restore;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.CommentTotalCountEntry;
import com.nd.enaea.android.commune.data.model.EExamPaperForAPPDTO;
import com.nd.enaea.android.commune.data.model.EExamTopicDTO;
import com.nd.enaea.android.commune.data.model.EQuestionDTO;
import com.nd.enaea.android.commune.data.model.FileUpload;
import com.nd.enaea.android.commune.data.model.ThesisTopicsEntry;
import com.nd.enaea.android.commune.data.model.ThesisTopicsMap;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.ContainerActivity;
import com.nd.enaea.android.edu.study.commune.view.base.MenuFragmentTag;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubFragment;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ViewUtils;
import com.nd.enaea.android.hermes.frame.base.AppContext;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import rx.functions.Action1;

public class HomeWorkDetailFragment extends AbsSubFragment implements View.OnClickListener {

	@Restore("circleId")
	private long circleId;
	@Restore("homeworkId")
	private long homeworkId;
	@Restore("paperId")
	private long paperId;
	@Restore("homework_titleName")
	private String homeworkTitleName;
	@Restore("homework_isRecommend")
	private boolean isRecommend;
	@Restore("homework_isSupport")
	private boolean isSupport;
	/**
	 * The praise label caps its display at "999+", but this field keeps the real count; addPraise
	 * stops incrementing it at 999.
	 */
	@Restore("supportCount")
	private int supportCount;
	@Restore("commentCount")
	private int commentCount;

	@BindView(R.id.simple_header)
	SimpleHeaders simpleHeader;
	/**
	 * Only "zuoye" and "yanxiu" are recognised in initContent. The raw value is also sent to
	 * getThesisTopics and passed on to the comment screen.
	 */
	@Restore("zuoye_haishi_yanxiu")
	private String paperSource;
	@BindView(R.id.home_work_detail_ll)
	LinearLayout llHead;
	@BindView(R.id.ll_head_off)
	LinearLayout llHeadOff;
	@BindView(R.id.main_content_view)
	ScrollView mainScrollView;
	@BindView(R.id.recommend_homework)
	TextView mTvRecommendHomework;
	@BindView(R.id.tv_comment)
	TextView tv_comment;
	@BindView(R.id.tv_praise)
	TextView tv_praise;
	@BindView(R.id.rl_praise)
	RelativeLayout mRlPraise;
	@BindView(R.id.rl_comment)
	RelativeLayout mRlComment;
	@BindView(R.id.vg_empty_container)
	RelativeLayout mRlEmpty;
	@BindView(R.id.pb_empty_loader)
	ProgressBar mPbEmptyLoader;
	@BindView(R.id.tv_empty)
	TextView mTvEmpty;
	@BindView(R.id.tv_refresh)
	TextView mTvRefresh;
	@Restore("is_out_of_date")
	private boolean isOutOfDate;
	@BindView(R.id.ll_annex)
	LinearLayout ll_annex;
	@BindView(R.id.uploader_content_view_detail)
	LinearLayout uploader_content_layout;
	/**
	 * Set only in initContent: "zuoye" gives "homework" and "yanxiu" gives "thesis". Any other
	 * paperSource leaves it null for the praise, recommend and comment-count requests.
	 */
	private String homeworkType;
	public static HomeWorkDetailFragment newInstance() {
		return new HomeWorkDetailFragment();
	}

	@Override
	public CharSequence getPageTitle() {
		return null;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_work_detail_layout;
	}

	private void hideEmptyView() {
		if (mRlEmpty != null) {
			mRlEmpty.setVisibility(View.GONE);
		}
	}

	/**
	 * After 300 ms, resets the empty container to the no-content hint with no spinner or retry
	 * button, then hides it, so the next showEmptyContainer starts from a neutral state. The
	 * mTvEmpty check ends the runnable early once unbind has nulled the views.
	 */
	private void hideLoadingDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mTvEmpty == null) return;
				showNoContentHint();
				if (mPbEmptyLoader != null) {
					mPbEmptyLoader.setVisibility(View.GONE);
				}
				if (mTvRefresh != null) {
					mTvRefresh.setVisibility(View.GONE);
				}
				hideEmptyView();
			}
		}, 300);
	}

	/**
	 * Unlike showLoadError, this leaves the retry button hidden and does not touch the container's
	 * visibility, so the no-content hint stays on screen.
	 */
	private void showNoContent() {
		showNoContentHint();
		if (mPbEmptyLoader != null) {
			mPbEmptyLoader.setVisibility(View.GONE);
		}
		if (mTvRefresh != null) {
			mTvRefresh.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		if ("zuoye".equals(paperSource)) {
			homeworkType = "homework";
		} else if ("yanxiu".equals(paperSource)) {
			homeworkType = "thesis";
		}
		// The views are prepared before loadPaperDetail so that its response has listeners and a
		// visible container to update.
		initListeners();
		showPromptIfNeeded();
		showEmptyContainer();
		loadPaperDetail();
	}

	private void showPromptIfNeeded() {
		llHeadOff.setOnClickListener(this);
		// The prompt appears only for "yanxiu" papers and only until the user closes it, because
		// closing it writes this key in onClick.
		if ("yanxiu".equals(paperSource) && !PromptPreferences.hasKey("HOME_WORK_DETAIL_PROMPT_SP")){
				llHead.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so the count is fetched again after returning
		// from the comment screen.
		loadCommentCount();
	}

	private void initListeners() {
		if (mTvRefresh != null) {
			mTvRefresh.setOnClickListener(this);
		}
		if (simpleHeader != null) {
			simpleHeader.setCenterText("详情");
			simpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
		}
		mTvRecommendHomework.setOnClickListener(this);
		mRlComment.setOnClickListener(this);
		mRlPraise.setOnClickListener(this);
	}

	/**
	 * Fills the page from the paper and its first question. Both must be non-null, which
	 * loadPaperDetail checks before calling. Only the examStatus branches change the score and
	 * original-answer views.
	 */
	private void bindPaperContent(EExamPaperForAPPDTO paper, EQuestionDTO question) {
		double userScore = paper.getUserScore();
		String teacherReview = paper.getTeacherReview();
		String examStatus = paper.getExamStatus();
		double totalScore = paper.getTotalScore();
		String shortContent = question.getShortContent();
		String content = question.getContent();
		String answer = question.getAnswer();
		String accountAnswer = question.getAccountAnswer();
		double accountScore = question.getAccountScore();

		// String.valueOf(7.25) gives "7.25", so pointPos is 1 and s becomes "7.2", keeping one
		// digit after the point.
		String a = String.valueOf(accountScore);
		int pointPos = a.indexOf('.');
		boolean isCircleLeader = paper.isCircleLeader();
		String s = a;
		s = s.substring(0, pointPos+1+1);

		LinearLayout mainLinearLayout = this.mainScrollView.findViewById(R.id.main_content_view_layout);

		TextView scoreTotal = mainLinearLayout.findViewById(R.id.textView_score_total_id);//总分
		TextView scoreOwn = mainLinearLayout.findViewById(R.id.textView_score_id);//自己的分数
		TextView homeworkQuestion = mainLinearLayout.findViewById(R.id.homework_question);//题目
		TextView homeworkAnswer = mainLinearLayout.findViewById(R.id.homework_answer);//我的答案
		TextView realAnswer = mainLinearLayout.findViewById(R.id.real_answer);//原答案
		TextView tv_teacherReview = mainLinearLayout.findViewById(R.id.teacher_review);//老师评语
		LinearLayout ll_tearcherReview = mainLinearLayout.findViewById(R.id.teacher_review_ll);//老师评语
		LinearLayout originalAnswerll = mainLinearLayout.findViewById(R.id.real_answer_ll);//原答案

		// The int cast drops any fraction, so a totalScore of 100.0 shows as 100.
		scoreTotal.setText("评阅分数/总分" + (int) totalScore);
		// Only circle leaders get the recommend button. Its label reflects isRecommend at bind
		// time, and toggleRecommend later flips the text without updating the field.
		if (isCircleLeader) {
			mTvRecommendHomework.setVisibility(View.VISIBLE);
			if (isRecommend) {
				mTvRecommendHomework.setText("取消推荐");
			} else {
				mTvRecommendHomework.setText("推荐");
			}
		}
		// A count of 0 shows the plain label, 1000 shows "999+", and 42 shows "42".
		if (supportCount == 0) {
			tv_praise.setText("赞");
		} else if (supportCount > 999) {
			tv_praise.setText("999+");
		} else {
			tv_praise.setText(""+ supportCount);
		}
		if (isSupport) {
			tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img_yes, 0, 0, 0);
			tv_praise.setTextColor(AppContext.getColor(R.color.red_e2));
		} else {
			tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img, 0, 0, 0);
			tv_praise.setTextColor(AppContext.getColor(R.color.black_67));
		}
		// "unscore" hides the original-answer row, and "scored" shows the score. Any other status
		// leaves both views as the layout defines them.
		if ("unscore".equals(examStatus)) {
			// 未评阅
			scoreOwn.setText("未评阅");
			originalAnswerll.setVisibility(View.GONE);
		} else if ("scored".equals(examStatus)) {
			// 已评阅
			if (accountScore % 1 == 0) {
				scoreOwn.setText((int) accountScore + "分");
			} else {
				scoreOwn.setText((accountScore) + "分");
			}
			// 原答案
			if (answer == null || "".equals(answer)) {
				realAnswer.setText("暂无");
				originalAnswerll.setVisibility(View.GONE);
			} else {
				// The answer must wrap its HTML in [" and "], with the closing marker after the
				// opening one. For ["<p>A</p>"], indexFromS is 0+2=2 and indexEndS is 10, so
				// "<p>A</p>" is rendered as HTML.
				int indexFromS = answer.indexOf("[\"") + 2;
				int indexEndS = answer.indexOf("\"]");
				String realAnswerToshow = answer.substring(indexFromS, indexEndS);
				realAnswer.setText(Html.fromHtml(realAnswerToshow));
				originalAnswerll.setVisibility(View.VISIBLE);
			}
		}
		// The HTML content is reduced to trimmed plain text. When content is null or empty,
		// shortContent is shown instead.
		if (content != null && !"".equals(content)) {
			homeworkQuestion.setText(Html.fromHtml(content).toString().trim());
		} else {
			homeworkQuestion.setText(shortContent);
		}
		// After HTML stripping, two characters are cut from each end: ["abc"] (7 chars) shows abc.
		// Four characters or fewer show nothing. A null or empty answer leaves the view untouched.
		if (accountAnswer != null && !"".equals(accountAnswer)) {
			accountAnswer = Html.fromHtml(accountAnswer).toString();
			if (accountAnswer.length() > 4) {
				homeworkAnswer.setText(accountAnswer.substring(2, accountAnswer.length()-2).trim());
			} else {
				homeworkAnswer.setText("");
			}
		}

		if (teacherReview != null && !"".equals(teacherReview)) {
			tv_teacherReview.setText(teacherReview);
			ll_tearcherReview.setVisibility(View.VISIBLE);
		} else {
			tv_teacherReview.setText("暂无");
			ll_tearcherReview.setVisibility(View.GONE);
		}
		// Rows are appended to uploader_content_layout, and nothing here removes earlier ones.
		// ll_annex is shown only when at least one file exists.
		if(question.getFileUploadList() !=null ) {
			//题目附件
			List<FileUpload> list = question.getFileUploadList().geteExamTopicDTOS();
			if (list != null && list.size() > 0) {
				for (FileUpload items : list) {
					addAnnexItem(items);
				}
				ll_annex.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds a read-only attachment row: the name is shortened by ViewUtils.ellipsizeName, and the
	 * link is Config.PROTOCOL_API + Config.RAW_API + "/" + filePath. Tapping the row opens that
	 * link through openUrlInBrowser.
	 */
	private void addAnnexItem(FileUpload item) {
		final String fileName_AttachmentId = ViewUtils.ellipsizeName(item.getFileName());
		final String http_url = Config.PROTOCOL_API + Config.RAW_API + "/" + item.getFilePath();
		// The row is inflated without a parent and attached later by addView, so it gets its
		// layout params from uploader_content_layout.
		View file_layout_upload = getActivity().getLayoutInflater().inflate(R.layout.uploader_adapter_layout, null, false);
		TextView textView = file_layout_upload.findViewById(R.id.home_work_uploader_file_textview);
		TextView deleteTextView = file_layout_upload.findViewById(R.id.uploader_delete_textview);
			deleteTextView.setVisibility(View.GONE);
		textView.setText(fileName_AttachmentId);
		file_layout_upload.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				HomeWorkDetailFragment.openUrlInBrowser(getActivity(), http_url);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		uploader_content_layout.addView(file_layout_upload);

	}

	/**
	 * Sends an ACTION_VIEW intent for the URL through a chooser. When no installed app can handle
	 * it, a toast is shown instead, because startActivity would fail without a match.
	 */
	public static void openUrlInBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			intent.resolveActivity(context.getPackageManager());
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			//做toast 找不到任何浏览器;
			CommuneUtils.showToast(context, "请下载浏览器");
		}
	}
	/**
	 * Picks a server-error or no-network message from the current connectivity, and shows the
	 * retry button that reruns loadPaperDetail.
	 */
	private void showLoadError() {
		if (mTvEmpty != null) {
			if (NetworkUtils.isNetworkConnected(getActivity())) {
				mTvEmpty.setText(R.string.server_exception_and_retry);
				mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
			} else {
				mTvEmpty.setText(R.string.network_anomaly_please_check);
				mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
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
	 *  加载试卷详情
	 */
	private void loadPaperDetail() {
		// The spinner is shown before the request; every response path below either hides it or
		// replaces it with a hint.
		showLoading();
		bindLifecycle(getAppComponent().getCourseApi().getThesisTopics(circleId, homeworkId, paperId, paperSource))
				.subscribe(new Action1<BaseEntry<ThesisTopicsEntry>>() {
					@Override
					public void call(BaseEntry<ThesisTopicsEntry> entry) {
						int code = entry.getCode();
						String message = entry.getMessage();
						// A non-zero code shows the load error with a retry button. If the map is
						// null, the code falls through to hideLoadingDelayed and the scroll view is
						// left as it was. When code is 0, getData() is assumed to be non-null.
						if (code != 0) {
							if (mainScrollView != null) {
								mainScrollView.setVisibility(View.GONE);
							}
							showLoadError();
							return;
						} else {
							ThesisTopicsMap map = entry.getData().getThesisTopicsMap();
							if (map != null) {
								EExamPaperForAPPDTO paper = map.geteExamPaperForAPPDTO();
								if(paper == null){
									if (mainScrollView != null) {
										mainScrollView.setVisibility(View.GONE);
									}
									showNoContent();
									return;
								}
								// getExamTopicDTOsList() is assumed non-null here; only its inner
								// list is checked.
								List<EExamTopicDTO> examTopicDTOS = paper.getExamTopicDTOsList().geteExamTopicDTOS();

								// An empty topic list is treated the same as a missing paper: the
								// content is hidden and the no-content hint is shown.
								if (paper == null || examTopicDTOS == null || examTopicDTOS.size() <= 0) {

									if (mainScrollView != null) {
										mainScrollView.setVisibility(View.GONE);
									}
									showNoContent();
									return;
								}

								// Only the first topic and its first question are shown. Any
								// others in the response are ignored.
								EExamTopicDTO examTopicDTO = examTopicDTOS.get(0);
								EQuestionDTO question = examTopicDTO.geteQuestionDTOList().geteExamTopicDTOS().get(0);

								if (question != null) {
									bindPaperContent(paper, question);
									if (mainScrollView != null) {
										mainScrollView.setVisibility(View.VISIBLE);
									}
								} else {
									if (mainScrollView != null) {
										mainScrollView.setVisibility(View.GONE);
									}
									showNoContent();
									return;
								}
							}
						}
						// Reached on a bound question and also when the map was null. In both
						// cases the container disappears 300 ms later.
						hideLoadingDelayed();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// showLoadError runs last, so the final state is the error text with a
						// visible retry button, not the no-content hint.
						if (mainScrollView != null) {
							mainScrollView.setVisibility(View.GONE);
						}
						showNoContent();
						showLoadError();
					}
				});
	}

	/**
	 * 点赞
	 */
	private void addPraise() {
		// Status 0 counts as success, and other statuses change nothing. At 998 the count becomes
		// 999 and shows "999". At 999 the field stays 999 while the label shows "999+". Setting
		// isSupport makes later taps show a toast instead of calling this again.
		bindLifecycle(getAppComponent().getCourseApi().praiseHomework(homeworkId, homeworkType))
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer status) {
						if (status == 0) {
							isSupport = true;
							if (supportCount < 999) {
								supportCount = supportCount + 1;
								tv_praise.setText("" + supportCount);
							} else {
								tv_praise.setText("999+");
							}
							tv_praise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.itme_like_img_yes, 0, 0, 0);
							tv_praise.setTextColor(AppContext.getColor(R.color.red_e2));
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showNetError();
					}
				});
	}


	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// A fast repeat tap is dropped but still passed to the click tracker, like every other
		// path here.
		if (ClickUtil.isFastDoubleClick()) {
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		switch (v.getId()) {
		// Writes the key that showPromptIfNeeded checks, so the prompt stays hidden on later
		// visits.
		case R.id.ll_head_off:
			llHead.setVisibility(View.GONE);
			PromptPreferences prompt = new PromptPreferences();
			prompt.putString("HOME_WORK_DETAIL_PROMPT_SP","1");
			break;
		// Retry puts the container back and reloads. showLoading inside loadPaperDetail swaps the
		// error text for the loading state.
		case R.id.tv_refresh:
			showEmptyContainer();
			loadPaperDetail();
			break;
		case R.id.tv_header_left:
			if(getActivity() !=null ){
				getActivity().finish();
			}
			break;
		case R.id.recommend_homework:
			toggleRecommend();
			break;
		case R.id.rl_comment:
				// Keys read by the comment screen: the item id and type, the raw paper source, and
				// whether the item is out of date.
				Bundle args = new Bundle();
				args.putLong("id", homeworkId);
				args.putString("home_work_type", homeworkType);
				args.putString("zuoye_haishi_yanxiu", paperSource);
				args.putBoolean("is_out_of_date", isOutOfDate);
				ContainerActivity.start(getActivity(), MenuFragmentTag.home_work_talk, args);
			break;
		case R.id.rl_praise:
			if(isSupport){
				showToast("您已点赞");
			}else{
				addPraise();
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 推荐
	 */
	private void toggleRecommend() {
		// The same request both recommends and cancels. Success flips the label by comparing its
		// current text, so the label, not isRecommend, carries the state after the first bind.
		bindLifecycle(getAppComponent().getCourseApi().recommendOrCancelHomework(circleId, homeworkId, homeworkType))
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						if (mTvRecommendHomework.getText().equals("推荐")) {
							mTvRecommendHomework.setText("取消推荐");
						} else {
							mTvRecommendHomework.setText("推荐");
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						showNetError();
					}
				});
	}
	
	/**
	 * 加载评论数量
	 */
	private void loadCommentCount() {
		// A non-zero code or a failed request leaves the comment label unchanged. Otherwise 0
		// shows the plain label, above 999 shows "999+", and anything else shows the number.
		bindLifecycle(getAppComponent().getCourseApi().getCommentCount( homeworkId, homeworkType))
		.subscribe(new Action1<BaseEntry<CommentTotalCountEntry>>() {
			@Override
			public void call(BaseEntry<CommentTotalCountEntry> entry) {
				int code = entry.getCode();
				String message = entry.getMessage();
				if (code != 0) {
				} else {
					int count = entry.getData().getCommentTotalCountMap().getTotalCount();
					if (count == 0) {
						tv_comment.setText("评论");
					} else if (count > 999) {
						tv_comment.setText("999+");
					} else {
						tv_comment.setText("" + count);
					}
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
			}
		});
	}

	private void showNoContentHint() {
		// getString needs the fragment to be attached. Delayed and async callers can arrive after
		// it is detached.
		if (!isAdded()) return;
		if (mTvEmpty != null) {
			String hint = getString(R.string.no_content);
			mTvEmpty.setText(hint);
			mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);

		}
	}

	private void showEmptyContainer() {
		if (mRlEmpty != null) {
			mRlEmpty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the hint icon and shows the spinner. The retry button is hidden until showLoadError
	 * shows it again.
	 */
	private void showLoading() {
		if (mTvEmpty != null) {
			mTvEmpty.setText(R.string.wait_for_loading);
			mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		if (mPbEmptyLoader != null) {
			mPbEmptyLoader.setVisibility(View.VISIBLE);
		}
		mTvRefresh.setVisibility(View.GONE);
	}

}
