/*
 * Implements the user API on the repository's HTTPS Retrofit interface, turning each endpoint into
 * an RxJava Observable. Most methods share one shape: call the endpoint with Config.RAW_API, check
 * the BaseEntry with throwExceptionIfError inside doOnNext so that a server error becomes onError,
 * then map the entry either to itself or to a nested payload. Password login and user-info loading
 * instead wrap callback-style calls in Observable.create; login and logout go to
 * Config.PASSPORT_API. Some calls have side effects: question pages and study portfolios are
 * written to local DAOs keyed by the current AuthProvider user, and user info is cached in memory,
 * saved, and its session headers stored.
 */
package com.nd.enaea.android.account.remote;

import android.text.TextUtils;

import com.nd.enaea.android.app.data.DataCache;
import com.nd.enaea.android.api.ApiServices.UserApi;
import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.util.common.StringUtils;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.BaseModelDao;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.exception.EmptyDataException;
import com.nd.enaea.android.commune.data.model.AllProvinceEntry;
import com.nd.enaea.android.commune.data.model.AuthorizationTccEntry;
import com.nd.enaea.android.commune.data.model.AuthorizationTccMap;
import com.nd.enaea.android.commune.data.model.CheckAPPVersionEntry;
import com.nd.enaea.android.commune.data.model.CommonQuestionEntry;
import com.nd.enaea.android.commune.data.model.IsAccountEnabledEntry;
import com.nd.enaea.android.commune.data.model.IsAccountEnabledEntryMap;
import com.nd.enaea.android.commune.data.model.LoginResult;
import com.nd.enaea.android.commune.data.model.LoginResults;
import com.nd.enaea.android.commune.data.model.MobileDuplicatedEntry;
import com.nd.enaea.android.commune.data.model.MobileVerificationCodeEntry;
import com.nd.enaea.android.commune.data.model.MobileVerifyLoginEntry;
import com.nd.enaea.android.commune.data.model.MyQuestionnaireEntry;
import com.nd.enaea.android.commune.data.model.MySystemMessageCountMap;
import com.nd.enaea.android.commune.data.model.ProofOfAcademicHoursEntry;
import com.nd.enaea.android.commune.data.model.ProofOfAcademicHoursMap;
import com.nd.enaea.android.commune.data.model.QuestionEntry;
import com.nd.enaea.android.commune.data.model.SimpleUser;
import com.nd.enaea.android.commune.data.model.StudyPortfolioEntry;
import com.nd.enaea.android.commune.data.model.StudyPortfolioEntryMap;
import com.nd.enaea.android.commune.data.model.StudyPortfolioItem;
import com.nd.enaea.android.commune.data.model.SubjectAndSchoolEntry;
import com.nd.enaea.android.commune.data.model.SystemMessagesEntry;
import com.nd.enaea.android.commune.data.model.SystemMessagesInfoEntry;
import com.nd.enaea.android.commune.data.model.UpdateAvatarEntry;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.commune.data.model.UserInfoEntry;
import com.nd.enaea.android.commune.data.model.UserTypeEntry;
import com.nd.enaea.android.commune.data.model.WeChatLogEntry;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class RemoteAccountRepository extends BaseRepository implements UserApi {

    private static final String SESSION_COOKIE_PREFIX = "MASUSS=";

    /**
     * Stamps each question with the current user name, then writes the page through a DAO whose
     * selection is userName equal to that same name. Start 0 goes through updateList(list); any
     * later page passes the paging values, so start 20 with limit 10 calls updateList(list, 10,
     * 20). A null list throws EmptyDataException, and because this runs inside map, the stream
     * ends with onError.
     */
    private void saveMentoringQuestions(int start, int limit, QuestionEntry.QuestionMap mSerilizableMap) {
        List<QuestionEntry.MentoringQuestion> questionList = mSerilizableMap.getQuestionList().getMentoringQuestions();

        if(questionList == null){
            throw new EmptyDataException();
        }

        for (QuestionEntry.MentoringQuestion mentoringQuestion : questionList) {
            mentoringQuestion.setUserName(AuthProvider.INSTANCE.getUserName());
        }

        if (questionList != null) {
            QueryBuilder query = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName());
            BaseModelDao<QuestionEntry.MentoringQuestion> mentoringQuestionDao = new BaseModelDao<>(QuestionEntry.MentoringQuestion.class,
                    query.getSelection(), query.getSelectionArgs());
            // The first page and later pages use different updateList overloads, so start must be
            // the same offset that was sent to the server.
            if (start == 0) {
                mentoringQuestionDao.updateList(questionList);
            } else {
                mentoringQuestionDao.updateList(questionList, limit, start);
            }
        }
    }

    /**
     * doOnNext runs the error check before map, so map only unwraps entries that passed it,
     * returning the nested ProofOfAcademicHoursMap instead of the whole envelope.
     */
    @Override
    public Observable<ProofOfAcademicHoursMap> getAcademicHours(final long circleId) {
        return getHttpsApi().getProofOfAcademicHours(Config.RAW_API, circleId)
                .doOnNext(new Action1<BaseEntry<ProofOfAcademicHoursEntry>>() {
                    @Override
                    public void call(BaseEntry<ProofOfAcademicHoursEntry> result) {
                        result.throwExceptionIfError();
                    }
                }).map(new Func1<BaseEntry<ProofOfAcademicHoursEntry>, ProofOfAcademicHoursMap>() {
                    @Override
                    public ProofOfAcademicHoursMap call(BaseEntry<ProofOfAcademicHoursEntry> proofOfAcademicHoursEntryBaseEntry) {
                        return proofOfAcademicHoursEntryBaseEntry.getData().getProofOfAcademicHoursMap();
                    }
                });
    }


    /**
     * The map step hands the entry back unchanged, so callers get the whole BaseEntry with code,
     * message and data after the error check.
     */
    @Override
    public Observable<BaseEntry<SystemMessagesInfoEntry>> getSystemMessageInfo(long id) {
        return getHttpsApi().getMySystemMessageInfo(Config.RAW_API, id).doOnNext(new Action1<BaseEntry<SystemMessagesInfoEntry>>() {
            @Override
            public void call(BaseEntry<SystemMessagesInfoEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<SystemMessagesInfoEntry>, BaseEntry<SystemMessagesInfoEntry>>() {
            @Override
            public BaseEntry<SystemMessagesInfoEntry> call(BaseEntry<SystemMessagesInfoEntry> mySystemMessageInfoMap) {
                return mySystemMessageInfoMap;
            }
        });
    }

    /**
     * Same pattern as above: an error entry becomes onError, and any other entry is emitted
     * unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> deleteQrCodeStatus(String qrCodeId) {
        return getHttpsApi().delQrCodeStatus(Config.RAW_API, qrCodeId).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> result) {
                return result;
            }
        });
    }

    /**
     * The doOnNext here is empty, so an error entry is emitted as an ordinary item and the caller
     * has to inspect its code.
     */
    @Override
    public Observable<BaseEntry<Void>> completeRequiredInfo(Map<String, String> updateMap) {
        return getHttpsApi().completeStuRequiredInfo(Config.RAW_API, updateMap).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> result) {
            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> voidBaseEntry) {
                return voidBaseEntry;
            }
        });
    }

    /**
     * Sends the map of changed fields as given; an error entry becomes onError, and any other
     * entry passes through unchanged.
     */
    @Override
    public Observable<BaseEntry<Void>> updateUserInfo(Map<String, Object> updateMap) {
        return getHttpsApi().updateUserInfo(Config.RAW_API, updateMap).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> result) {
                return result;
            }
        });
    }

    @Override
    public Observable<BaseEntry<SubjectAndSchoolEntry>> getSubjectsAndSchools() {
        return getHttpsApi().getSubjectAndSchoolLevelList(Config.RAW_API).doOnNext(new Action1<BaseEntry<SubjectAndSchoolEntry>>() {
            @Override
            public void call(BaseEntry<SubjectAndSchoolEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<SubjectAndSchoolEntry>, BaseEntry<SubjectAndSchoolEntry>>() {
            @Override
            public BaseEntry<SubjectAndSchoolEntry> call(BaseEntry<SubjectAndSchoolEntry> basicsSubjectSchoolEntryBaseEntry) {
                return basicsSubjectSchoolEntryBaseEntry;
            }
        });
    }


    /**
     * After the error check, copies the envelope's code and message onto the nested
     * AuthorizationTccMap, so callers that receive only the map still see the server status.
     */
    @Override
    public Observable<AuthorizationTccMap> getAuthorizationTcc2(String userName, String password) {
        return getHttpsApi().getAuthorizationTcc(Config.RAW_API, userName, password).doOnNext(new Action1<BaseEntry<AuthorizationTccEntry>>() {
            @Override
            public void call(BaseEntry<AuthorizationTccEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<AuthorizationTccEntry>, AuthorizationTccMap>() {
            @Override
            public AuthorizationTccMap call(BaseEntry<AuthorizationTccEntry> tCCUserDTOBaseEntry) {
                int code = tCCUserDTOBaseEntry.getCode();
                String message = tCCUserDTOBaseEntry.getMessage();
                AuthorizationTccMap authorizationTccMap = tCCUserDTOBaseEntry.getData().getAuthorizationTccMap();
                authorizationTccMap.setCode(code);
                authorizationTccMap.setMessage(message);
                return authorizationTccMap;
            }
        });
    }

    /**
     * Nothing is sent until subscription; each subscription runs LoginCall once, and its callback
     * caches the session. The ticket argument travels as LoginCall's token.
     */
    @Override
    public Observable<LoginResults> loginWithPassword(final String username, final String password, final String ticket) {
        return Observable.create(new LoginCall(this, username, password, ticket));
    }



    /**
     * Standard check-then-pass-through; the entry keeps its envelope for the caller.
     */
    @Override
    public Observable<BaseEntry<UserTypeEntry>> getUserType() {
        return getHttpsApi().getUserTypeList(Config.RAW_API).doOnNext(new Action1<BaseEntry<UserTypeEntry>>() {
            @Override
            public void call(BaseEntry<UserTypeEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<UserTypeEntry>, BaseEntry<UserTypeEntry>>() {
            @Override
            public BaseEntry<UserTypeEntry> call(BaseEntry<UserTypeEntry> basicsUserTypeEntryBaseEntry) {
                return basicsUserTypeEntryBaseEntry;
            }
        });
    }


    /**
     * No error check is made here: the reply is only logged, so an error entry reaches the
     * subscriber as a normal item.
     */
    @Override
    public Observable<BaseEntry> bindWeChat(long timestamp, String token, String unionId) {
        return getHttpsApi().weChatBinding(Config.RAW_API, timestamp, token, unionId).
                doOnNext(result -> Logger.e("TAG","weChatBinding:-- "+result));
    }

    /**
     * Throws only when isError() reports an error; there is no map step, so the raw BaseEntry is
     * what subscribers receive.
     */
    @Override
    public Observable<BaseEntry> resetPassword(String newPassword, String activeToken,String mobile) {
        return getHttpsApi().resetPwd(Config.RAW_API, newPassword,activeToken,mobile).doOnNext(result -> {
            if (result.isError()) {
                result.throwExceptionIfError();
            }

        });
    }

    /**
     * All four registration fields are forwarded unchanged; an error entry becomes onError.
     */
    @Override
    public Observable<BaseEntry<Void>> registerUser(String mobile, String realName,
                                              String verifyCode, String password) {
        return getHttpsApi().customRegisterFromMobile(Config.RAW_API, mobile, realName, verifyCode, password).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> voidBaseEntry) {
                return voidBaseEntry;
            }
        });
    }


    /**
     * The doOnNext is empty, so error entries are emitted as normal items, like in
     * completeRequiredInfo.
     */
    @Override
    public Observable<BaseEntry<MyQuestionnaireEntry>> getMyQuestionnaires(long circleId) {
        return getHttpsApi().getMyQuestionnaire(Config.RAW_API,circleId).doOnNext(new Action1<BaseEntry<MyQuestionnaireEntry>>() {
            @Override
            public void call(BaseEntry<MyQuestionnaireEntry> result) {
            }
        }).map(new Func1<BaseEntry<MyQuestionnaireEntry>, BaseEntry<MyQuestionnaireEntry>>() {
            @Override
            public BaseEntry<MyQuestionnaireEntry> call(BaseEntry<MyQuestionnaireEntry> basicsUserTypeEntryBaseEntry) {
                return basicsUserTypeEntryBaseEntry;
            }
        });
    }

    /**
     * Forwards all seven string arguments in order, including hasRegister, voice and fresh, with
     * no local checks; an error entry becomes onError.
     */
    @Override
    public Observable<BaseEntry<Void>> sendVerificationCode(String mobile, String token,
                                                          String verification, String timestamp, String hasRegister, String voice, String fresh) {
        return getHttpsApi().getSmsResult(Config.RAW_API,mobile,token,verification,timestamp,hasRegister,voice,fresh).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> basicsUserTypeEntryBaseEntry) {
                return basicsUserTypeEntryBaseEntry;
            }
        });
    }



    /**
     * new File does not touch the disk, so the path is only read once Retrofit writes the
     * multipart body; an error entry becomes onError only when isError() is true.
     */
    @Override
    public Observable<BaseEntry> changeUserPhoto(long circleId, String fileName) {
        File file = new File(fileName);
        TypedFile typedFile = new TypedFile("multipart/form-data", file);
        return getHttpsApi().changeUserPhoto(Config.RAW_API, circleId, typedFile).doOnNext(result -> {

            if (result.isError()) {
                result.throwExceptionIfError();
            }

        });
    }


    /**
     * Returns the areas under parentId, still wrapped in BaseEntry, after the error check.
     */
    @Override
    public Observable<BaseEntry<AllProvinceEntry>> getChildAreas(long parentId) {
        return getHttpsApi().getCityAndCountyByParentId(Config.RAW_API, parentId).doOnNext(new Action1<BaseEntry<AllProvinceEntry>>() {
            @Override
            public void call(BaseEntry<AllProvinceEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<AllProvinceEntry>, BaseEntry<AllProvinceEntry>>() {
            @Override
            public BaseEntry<AllProvinceEntry> call(BaseEntry<AllProvinceEntry> basicsProvinceEntryBaseEntry) {
                return basicsProvinceEntryBaseEntry;
            }
        });
    }


    /**
     * Uploads under the current AuthProvider user name, not a caller-supplied one, and reduces a
     * successful reply to the new photo path string.
     */
    @Override
    public Observable<String> changeUserAvatar(String fileName) {

        File file = new File(fileName);
        TypedFile typedFile = new TypedFile("multipart/form-data", file);
        return getHttpsApi().changeUserAvatar(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), typedFile).doOnNext(new Action1<BaseEntry<UpdateAvatarEntry>>() {
            @Override
            public void call(BaseEntry<UpdateAvatarEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<UpdateAvatarEntry>, String>() {
            @Override
            public String call(BaseEntry<UpdateAvatarEntry> updateAvatarEntryBaseEntry) {
                return updateAvatarEntryBaseEntry.getData().getUpdateAvatar().getPhotoPath();
            }
        });
    }



    /**
     * Makes no error check; instead it copies the envelope's code and message onto the nested map
     * so callers can decide. If getData() is null, the exception thrown inside map ends the stream
     * with onError.
     */
    @Override
    public Observable<IsAccountEnabledEntryMap> checkAccountEnabled(String userName) {
        return getHttpsApi().getIsAccountEnabled(Config.RAW_API, userName).doOnNext(
                new Action1<BaseEntry<IsAccountEnabledEntry>>() {
                    @Override
                    public void call(BaseEntry<IsAccountEnabledEntry> result) {

                    }
                }).map(new Func1<BaseEntry<IsAccountEnabledEntry>, IsAccountEnabledEntryMap>() {
            @Override
            public IsAccountEnabledEntryMap call(BaseEntry<IsAccountEnabledEntry> IsAccountEnabledEntryBaseEntry) {

                int code = IsAccountEnabledEntryBaseEntry.getCode();
                String message = IsAccountEnabledEntryBaseEntry.getMessage();
                IsAccountEnabledEntryMap isAccountEnabledEntryMap = IsAccountEnabledEntryBaseEntry.getData().getIsAccountEnabledEntryMap();
                isAccountEnabledEntryMap.setCode(code);
                isAccountEnabledEntryMap.setMessage(message);
                return isAccountEnabledEntryMap;

            }
        });


    }


    /**
     * Checks with throwExceptionIfErrors rather than throwExceptionIfError as elsewhere, then
     * reduces the entry to the unread count from the nested DTO.
     */
    @Override
    public Observable<Integer> getUnreadCount() {

        return getHttpsApi().getMessagePushNotRead(Config.RAW_API).doOnNext(new Action1<BaseEntry<MySystemMessageCountMap>>() {
            @Override
            public void call(BaseEntry<MySystemMessageCountMap> result) {
                result.throwExceptionIfErrors();
            }
        }).map(new Func1<BaseEntry<MySystemMessageCountMap>, Integer>() {
            @Override
            public Integer call(BaseEntry<MySystemMessageCountMap> mySystemMessageCountMapBaseEntry) {
                return mySystemMessageCountMapBaseEntry.getData().getMySystemMessageCountDTO().getUnReadCount();
            }
        });

    }


    /**
     * start and limit go straight to the server for paging; unlike getQuestionMap2, nothing is
     * cached locally.
     */
    @Override
    public Observable<BaseEntry<SystemMessagesEntry>> getSystemMessages(int start, int limit) {
        return getHttpsApi().getSystemMessagesList(Config.RAW_API, start, limit).doOnNext(new Action1<BaseEntry<SystemMessagesEntry>>() {
            @Override
            public void call(BaseEntry<SystemMessagesEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<SystemMessagesEntry>, BaseEntry<SystemMessagesEntry>>() {
            @Override
            public BaseEntry<SystemMessagesEntry> call(BaseEntry<SystemMessagesEntry> systemMessagesEntry) {
                return systemMessagesEntry;
            }
        });
    }

    /**
     * Fetches the top-level area list; its children come from getChildAreas with a returned id as
     * parentId.
     */
    @Override
    public Observable<BaseEntry<AllProvinceEntry>> getAllProvinces() {
        return getHttpsApi().getAllProvince(Config.RAW_API).doOnNext(new Action1<BaseEntry<AllProvinceEntry>>() {
            @Override
            public void call(BaseEntry<AllProvinceEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<AllProvinceEntry>, BaseEntry<AllProvinceEntry>>() {
            @Override
            public BaseEntry<AllProvinceEntry> call(BaseEntry<AllProvinceEntry> result) {
                return result;
            }
        });
    }


    /**
     * appType and versionNumber are sent as given; the caller reads the update decision from the
     * returned entry.
     */
    @Override
    public Observable<BaseEntry<CheckAPPVersionEntry>> checkAppVersion(int appType, int versionNumber) {
        return getHttpsApi().checkAPPVersion(Config.RAW_API, appType, versionNumber).doOnNext(new Action1<BaseEntry<CheckAPPVersionEntry>>() {
            @Override
            public void call(BaseEntry<CheckAPPVersionEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<CheckAPPVersionEntry>, BaseEntry<CheckAPPVersionEntry>>() {
            @Override
            public BaseEntry<CheckAPPVersionEntry> call(BaseEntry<CheckAPPVersionEntry> result) {
                return result;
            }
        });
    }

    /**
     * Confirms a QR-code login for qrCodeId from the given device, authorised by token; an error
     * entry becomes onError.
     */
    @Override
    public Observable<BaseEntry<Void>> confirmLogin(String qrCodeId, String deviceId, String token) {
        return getHttpsApi().confirmLogin(Config.RAW_API, qrCodeId, deviceId,  token).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> voidBaseEntry) {
                return voidBaseEntry;
            }
        });
    }

    /**
     * source is forwarded unchanged alongside the number and code; an error entry becomes onError.
     */
    @Override
    public Observable<BaseEntry<MobileVerificationCodeEntry>> checkVerificationCode(String mobileNum, String smsCode, String source) {
        return getHttpsApi().checkMobileVerificationCode(Config.RAW_API, mobileNum, smsCode, source).doOnNext(new Action1<BaseEntry<MobileVerificationCodeEntry>>() {
            @Override
            public void call(BaseEntry<MobileVerificationCodeEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<MobileVerificationCodeEntry>, BaseEntry<MobileVerificationCodeEntry>>() {
            @Override
            public BaseEntry<MobileVerificationCodeEntry> call(BaseEntry<MobileVerificationCodeEntry> mobileVerificationCodeEntryBaseEntry) {
                return mobileVerificationCodeEntryBaseEntry;
            }
        });
    }

    /**
     * Logs in with a mobile number and SMS code; unlike password login, no session header is read
     * or cached here.
     */
    @Override
    public Observable<BaseEntry<MobileVerifyLoginEntry>> loginByMobile(String mobileNum, String smsCode) {
        return getHttpsApi().mobileVerifyLogin(Config.RAW_API, mobileNum, smsCode).doOnNext(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
            @Override
            public void call(BaseEntry<MobileVerifyLoginEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<MobileVerifyLoginEntry>, BaseEntry<MobileVerifyLoginEntry>>() {
            @Override
            public BaseEntry<MobileVerifyLoginEntry> call(BaseEntry<MobileVerifyLoginEntry> mobileVerifyLoginEntryBaseEntry) {
                return mobileVerifyLoginEntryBaseEntry;
            }
        });
    }

    /**
     * Goes to PASSPORT_API like the password login. The outcome is only logged and never becomes
     * an error, and no AuthProvider state is changed here.
     */
    @Override
    public Observable<LoginResult> logout() {
        return getHttpsApi().userLogout(Config.PASSPORT_API).doOnNext(result -> {
           if (result.isSuccess()){
               logMessage("logout sucessful!");
           }else {
               logMessage("logout failed!");
           }
        });
    }

    /**
     * Sends the question under the current user name together with Config.REFERER_API. The check
     * throws on error entries, and the map then turns each remaining entry into !isError().
     */
    @Override
    public Observable<Boolean> submitQuestion(String question) {
        return getHttpsApi().questionSubmit(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), question,Config.REFERER_API)
                .doOnNext(result -> result.throwExceptionIfError()).map(result -> !result.isError());
    }

    /**
     * The doOnNext is empty, so the caller reads the duplicate status, or any error, from the
     * returned entry.
     */
    @Override
    public Observable<BaseEntry<MobileDuplicatedEntry>> checkMobileDuplicate(String mobile) {
        return getHttpsApi().checkIfMobileDuplicatedByOrgId(Config.RAW_API, mobile).doOnNext(new Action1<BaseEntry<MobileDuplicatedEntry>>() {
            @Override
            public void call(BaseEntry<MobileDuplicatedEntry> result) {
            }
        }).map(new Func1<BaseEntry<MobileDuplicatedEntry>, BaseEntry<MobileDuplicatedEntry>>() {
            @Override
            public BaseEntry<MobileDuplicatedEntry> call(BaseEntry<MobileDuplicatedEntry> mobileDuplicatedEntryBaseEntry) {
                return mobileDuplicatedEntryBaseEntry;
            }
        });
    }

    /**
     * Exchanges loginToken for a login result of the same type as loginByMobile; an error entry
     * becomes onError.
     */
    @Override
    public Observable<BaseEntry<MobileVerifyLoginEntry>> oneClickLogin(String loginToken) {
        return getHttpsApi().oneClickLogin(Config.RAW_API, loginToken).doOnNext(new Action1<BaseEntry<MobileVerifyLoginEntry>>() {
            @Override
            public void call(BaseEntry<MobileVerifyLoginEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<MobileVerifyLoginEntry>, BaseEntry<MobileVerifyLoginEntry>>() {
            @Override
            public BaseEntry<MobileVerifyLoginEntry> call(BaseEntry<MobileVerifyLoginEntry> baseEntry) {
                return baseEntry;
            }
        });
    }

    /**
     * The endpoint returns a plain String and both steps pass it through, so the raw body is
     * emitted unchanged.
     */
    @Override
    public Observable<String> checkRequiredInfo(long circleId) {
        return getHttpsApi().checkRequiredInfo(Config.RAW_API, circleId).doOnNext(new Action1<String>() {
            @Override
            public void call(String result) {

            }
        }).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        });
    }



    /**
     * 问答列表，并缓存到本地
     */
    @Override
    public Observable<QuestionEntry.QuestionMap> getQuestionMap2(int start, int limit) {
        // Saving happens inside map before the map is emitted, so a page is written before
        // subscribers see it; an empty question list from saveMentoringQuestions ends the stream
        // with onError.
        return getHttpsApi().questionList(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), start, limit).
                doOnNext(result -> result.throwExceptionIfError())
                    .map(result -> {
                        QuestionEntry.QuestionMap questionMap = result.getData().getQuestionMap();
                        saveMentoringQuestions(start, limit, questionMap);
                        return questionMap;
                    });
    }


    /**
     * 学习档案
     */
    @Override
    public Observable<StudyPortfolioEntryMap> getStudyPortfolio2(final long circleId) {
        // Caching runs in doOnNext after the error check; map then returns the portfolio map,
        // which is null when the server sent none.
        return getHttpsApi().getStudyPortfolio(Config.RAW_API, AuthProvider.INSTANCE.getUserName(), circleId).doOnNext(new Action1<BaseEntry<StudyPortfolioEntry>>() {
            @Override
            public void call(BaseEntry<StudyPortfolioEntry> studyPortfolioEntryBaseEntry) {

                studyPortfolioEntryBaseEntry.throwExceptionIfError();

                // Null data is the only empty case treated as an error; a missing map, list or
                // item list only skips the caching below.
                if (studyPortfolioEntryBaseEntry.getData() == null) {
                    throw new EmptyDataException();
                }

                // These early returns leave doOnNext only, so the entry still reaches map.
                if (studyPortfolioEntryBaseEntry.getData().getStudyPortfolioEntryMap() == null) {
                    return;
                }
                if (studyPortfolioEntryBaseEntry.getData().getStudyPortfolioEntryMap().getStudyPortfolioList() == null) {
                    return;
                }

                List<StudyPortfolioItem> data = studyPortfolioEntryBaseEntry.getData().getStudyPortfolioEntryMap().getStudyPortfolioList().getStudyPortfolioItems();

                if (data != null) {

                    // An empty page skips the DAO entirely, so rows already stored for this user
                    // and circle are left untouched.
                    if (data.size() == 0) {
                        return;
                    }

                    // Each item is tagged with the user and the circle so that it matches the DAO
                    // selection built below.
                    for (StudyPortfolioItem studyPortfolioItem : data) {
                        studyPortfolioItem.setUserName(AuthProvider.INSTANCE.getUserName());
                        studyPortfolioItem.setCircleId(circleId);
                    }

                    // The selection is userName AND circleId; for circle 42 it only covers the
                    // current user's items stored with circleId 42.
                    QueryBuilder query = new QueryBuilder("userName", AuthProvider.INSTANCE.getUserName()).and("circleId", circleId);
                    BaseModelDao<StudyPortfolioItem> studyPortfolioDao =
                            new BaseModelDao<>(StudyPortfolioItem.class, query.getSelection(), query.getSelectionArgs());
                    studyPortfolioDao.updateList(data);
                }

            }
        }).map(new Func1<BaseEntry<StudyPortfolioEntry>, StudyPortfolioEntryMap>() {
            @Override
            public StudyPortfolioEntryMap call(BaseEntry<StudyPortfolioEntry> studyPortfolioEntryMapBaseEntry) {
                return studyPortfolioEntryMapBaseEntry.getData().getStudyPortfolioEntryMap();
            }
        });
    }


    @Override
    public Observable<BaseEntry<CommonQuestionEntry>> getCommonQuestions(int start, int limit) {
        // The doOnNext is empty, so common questions are emitted even for an error entry; start
        // and limit page the list.
        return getHttpsApi().getCommonQuestionList(Config.RAW_API, start, limit).doOnNext
                (new Action1<BaseEntry<CommonQuestionEntry>>() {
                    @Override
                    public void call(BaseEntry<CommonQuestionEntry> commonQuestionEntryBaseEntry) {

                    }
                }).map(new Func1<BaseEntry<CommonQuestionEntry>, BaseEntry<CommonQuestionEntry>>() {
            @Override
            public BaseEntry<CommonQuestionEntry> call(BaseEntry<CommonQuestionEntry> commonQuestionEntryBaseEntry) {
                return commonQuestionEntryBaseEntry;
            }
        });
    }


    @Override
    public Observable<BaseEntry<WeChatLogEntry>> weChatLogin(long timestamp, String token, String unionId) {
        // Same check-then-pass-through pattern; the login payload stays inside the BaseEntry for
        // the caller.
        return getHttpsApi().weChatLogin(Config.RAW_API, timestamp, token, unionId).doOnNext(new Action1<BaseEntry<WeChatLogEntry>>() {
            @Override
            public void call(BaseEntry<WeChatLogEntry> result) {
                result.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<WeChatLogEntry>, BaseEntry<WeChatLogEntry>>() {
            @Override
            public BaseEntry<WeChatLogEntry> call(BaseEntry<WeChatLogEntry> weChatLogEntryBaseEntry) {
                return weChatLogEntryBaseEntry;
            }
        });
    }


    @Override
    public Observable<BaseEntry> changePassword(String userName, String oldPassword, String newPassword) {
        // Both passwords are hashed with DebugLogger.md5 before sending, and userName comes from
        // the caller, not from AuthProvider.
        return getHttpsApi().changePwd(Config.RAW_API, userName, DebugLogger.md5(oldPassword), DebugLogger.md5(newPassword))
                .doOnNext(result -> {


            if (result.isError()) {
                result.throwExceptionIfError();
            }


        });
    }

    @Override
    public Observable<BaseEntry<UserInfoEntry>> getUserInfo(String userName) {
        // Wraps the callback-style getUserInfo in Observable.create, so a request is sent on every
        // subscription.
        return Observable.create(new Observable.OnSubscribe<BaseEntry<UserInfoEntry>>() {
            @Override
            public void call(final Subscriber<? super BaseEntry<UserInfoEntry>> subscriber) {

                getHttpsApi().getUserInfo(Config.RAW_API, userName, new Callback<BaseEntry<UserInfoEntry>>() {
                    @Override
                    public void success(BaseEntry<UserInfoEntry> baseEntry, Response response) {

                        // Errors are caught and forwarded, because an exception thrown inside the
                        // Retrofit callback would not reach this subscriber.
                        try {
                            baseEntry.throwExceptionIfError();
                        } catch (RuntimeException e) {
                            subscriber.onError(e);
                            return;
                        }

                        UserInfoEntry data = baseEntry.getData();
                        if (data == null) {
                            subscriber.onError(new EmptyDataException());
                            return;
                        }


                        User user = data.getUser();
                        // dtoToUser runs before the fields below are read, so SimpleUser copies
                        // the converted values.
                        user.dtoToUser();


                        SimpleUser simpleUser = new SimpleUser();
                        simpleUser.setUserId(user.getUserId());
                        simpleUser.setUsername(user.getUsername());
                        simpleUser.setScreenName(user.getScreenName());
                        simpleUser.setAccountPhotoUrl(user.getAccountPhotoUrl());

                        // The in-memory cache key is the lower-cased username, so "Alice" is
                        // stored under "alice"; a user with an empty name is not cached but is
                        // still saved.
                        if (!StringUtils.isEmpty(simpleUser.getUsername())) {
                            DataCache.getUserCache().put(simpleUser.getUsername().toLowerCase(), simpleUser);
                        }

                        simpleUser.save();
                        user.save();

                        // Every header is checked, unlike the single first match in LoginCallback;
                        // matching values are passed to AuthProvider whole, prefix included.
                        List<Header> responseHeaders = response.getHeaders();
                        for (Header header : responseHeaders) {
                            String headerValue = header.getValue();
                            if (!TextUtils.isEmpty(headerValue) && headerValue.startsWith("xzas")) {
                                AuthProvider.INSTANCE.saveXzas(headerValue);
                            }

                            if (!TextUtils.isEmpty(headerValue) && headerValue.startsWith("JSESSIONID")) {
                                AuthProvider.INSTANCE.saveJsessionId(headerValue);
                            }
                        }

                        // The entry is emitted only after the user and the session headers are
                        // saved, so subscribers can rely on them.
                        subscriber.onNext(baseEntry);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // The RetrofitError is passed on unchanged, with no ErrorEntry conversion
                        // as in LoginCallback.
                        subscriber.onError(error);
                    }
                });
            }
        });


    }
}
