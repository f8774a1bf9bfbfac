/*
 * Turns server JSON text into the app's model objects and builds the JSON body for a homework
 * submission. Each parse method reads a JSONObject with org.json and copies optional fields only
 * when they are present and non-null, so absent ones keep fixed defaults. Each parse method also
 * catches every exception, printing it and returning null. buildHomeworkJson works in the other
 * direction, streaming one nested object through android.util.JsonWriter into a byte buffer. The
 * methods share no state and can be called in any order.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.util.JsonWriter;

import com.nd.enaea.android.commune.data.model.CourseArticle;
import com.nd.enaea.android.commune.data.model.CourseArticleContent;
import com.nd.enaea.android.commune.data.model.SaveCommitHomeWork;
import com.nd.enaea.android.commune.data.model.SubjectDTO;
import com.nd.enaea.android.commune.data.model.VerificationCodeDate;
import com.nd.enaea.android.commune.data.model.VerificationPositionDate;
import com.nd.enaea.android.commune.data.model.VersionUpdate;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model 解析器
 */
public class ModelJsonParser {

    /**
     * 转成 SubjectDTO 数组
     *
     * @param subjectList subjectList
     * @return SubjectDTO[]
     */
    public static SubjectDTO[] toSubjectArray(List<SubjectDTO> subjectList){

        // Copies element by element into an array of the same length. A null list throws
        // NullPointerException, and an empty list yields an empty array.
        SubjectDTO[] subjectArray = new SubjectDTO[subjectList.size()];
        for(int i=0;i<subjectList.size();i++){
            SubjectDTO model = subjectList.get(i);
            subjectArray[i] = model;
        }
        return subjectArray;
    }

    /**
     * Parses one page of articles. The page-level values success, total, totalpage, page_no and
     * keywords_str are read once and copied into every CourseArticle. For example,
     * {"success":true,"total":2,"list":[{"id":7},{"title":"A"}]} gives two articles, both with
     * success true and total 2. The first has id 7 and title "", and the second has id -1 and
     * title "A".
     */
    public static List<CourseArticle> parseCourseArticles(String json) {
        List<CourseArticle> articlesList = new ArrayList<>();
        //article
        try {
            JSONObject mainObject = new JSONObject(json);
            boolean success = false;
            int total = -1;
            int totalpage = -1;
            int page_no = -1;
            String keywords_str = "";

            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // keeps the default.
            if (!mainObject.isNull("success")) {
                success = mainObject.getBoolean("success");
            }
            if (!mainObject.isNull("total")) {
                total = mainObject.getInt("total");
            }
            if (!mainObject.isNull("totalpage")) {
                totalpage = mainObject.getInt("totalpage");
            }
            if (!mainObject.isNull("page_no")) {
                page_no = mainObject.getInt("page_no");
            }
            if (!mainObject.isNull("keywords_str")) {
                keywords_str = mainObject.getString("keywords_str");
            }

            if (!mainObject.isNull("list")) {
                JSONArray listJsonArray = mainObject.getJSONArray("list");
                // An empty list array adds nothing, which later leads to the null return.
                if (listJsonArray != null && listJsonArray.length() > 0) {

                    JSONObject item = null;
                    for (int i = 0; i < listJsonArray.length(); i++) {
                        // getJSONObject throws if an element is not an object. The catch then
                        // discards the whole page, not just that element.
                        item = listJsonArray.getJSONObject(i);

                        int id = -1;
                        String title = "";
                        String writer = "";
                        String titlepic = "";
                        String titleurl = "";
                        String befrom = "";
                        int onclick = -1;
                        String domain = "";
                        String classname = "";
                        String url = "";
                        String newstime = "";
                        String tabletype = "";

                        if (!item.isNull("id")) {
                            id = item.getInt("id");
                        }
                        if (!item.isNull("title")) {
                            title = item.getString("title");
                        }
                        if (!item.isNull("writer")) {
                            writer = item.getString("writer");
                        }
                        if (!item.isNull("titlepic")) {
                            titlepic = item.getString("titlepic");
                        }
                        if (!item.isNull("titleurl")) {
                            titleurl = item.getString("titleurl");
                        }
                        if (!item.isNull("befrom")) {
                            befrom = item.getString("befrom");
                        }
                        if (!item.isNull("onclick")) {
                            onclick = item.getInt("onclick");
                        }
                        if (!item.isNull("domain")) {
                            domain = item.getString("domain");
                        }
                        if (!item.isNull("classname")) {
                            classname = item.getString("classname");
                        }
                        if (!item.isNull("url")) {
                            url = item.getString("url");
                        }
                        if (!item.isNull("newstime")) {
                            newstime = item.getString("newstime");
                        }
                        if (!item.isNull("tabletype")) {
                            tabletype = item.getString("tabletype");
                        }

                        CourseArticle article = new CourseArticle(success, total, totalpage, page_no,
                                keywords_str, id, title, writer, titlepic, titleurl, befrom, onclick, domain,
                                classname, url, newstime, tabletype);

                        articlesList.add(article);
                    }
                }
            }
            // Returns null instead of an empty list when no article was parsed. Callers therefore
            // see null both for empty pages and for parse errors.
            return (articlesList.size() > 0 ? articlesList : null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads six string fields from a flat object, each defaulting to "" when missing or null. Text
     * that is not a JSON object goes to the catch and produces a null result.
     */
    public static CourseArticleContent parseCourseArticleContent(String json) {
        try {
            JSONObject mainObject = new JSONObject(json);
            String title = "";
            String titleurl = "";
            String newstime = "";
            String newstext = "";
            String files = "";
            String writer = "";

            if (!mainObject.isNull("title")) {
                title = mainObject.getString("title");
            }
            if (!mainObject.isNull("titleurl")) {
                titleurl = mainObject.getString("titleurl");
            }
            if (!mainObject.isNull("newstime")) {
                newstime = mainObject.getString("newstime");
            }
            if (!mainObject.isNull("newstext")) {
                newstext = mainObject.getString("newstext");
            }
            if (!mainObject.isNull("files")) {
                files = mainObject.getString("files");
            }
            if (!mainObject.isNull("writer")) {
                writer = mainObject.getString("writer");
            }

            CourseArticleContent articleContent = new CourseArticleContent(title, titleurl, newstime,
                    newstext, files, writer);
            return articleContent;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the body for one topic holding one question. The id key depends on type: zuoye uses
     * the homework id key and yanxiu uses the thesis id key, both writing the homework id value,
     * while any other type omits the field. The resulting shape is {idKey,
     * topicListKey:[{topicIdKey, questionDTOsKey:[{id, accountAnswer, contentIds, fileNames,
     * score}]}]}, with every key name taken from the model's getters.
     */
    public static String buildHomeworkJson(SaveCommitHomeWork model, String type) {
        try {

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The writer encodes UTF-8 into the in-memory stream, and its output only reaches the
            // stream once the writer is flushed.
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(stream, "UTF-8"));

            jsonWriter.beginObject();

            if ("zuoye".equals(type)) {
                jsonWriter.name(model.getJsonKey_homeworkId()).value(model.getJsonValue_homeworkId());
            } else if ("yanxiu".equals(type)) {
                jsonWriter.name(model.getJsonKEY_thesisId()).value(model.getJsonValue_homeworkId());
            }

            jsonWriter.name(model.getJsonKey_topicList());
            {
                jsonWriter.beginArray();
                {
                    jsonWriter.beginObject();
                    {
                        jsonWriter.name(model.getJsonKey_topicId()).value(model.getJsonValue_topicId());
                        jsonWriter.name(model.getJsonKey_questionDTOs());
                        {
                            jsonWriter.beginArray();
                            {
                                jsonWriter.beginObject();
                                {
                                    jsonWriter.name(model.getJsonKey_id()).value(model.getJsonValue_id());
                                    String answer = model.getJsonValue_accountAnswer();
                                    jsonWriter.name(model.getJsonKey_accountAnswer()).value(model.getJsonValue_accountAnswer());

                                    jsonWriter.name(model.getJsonKey_contentIds()).value(model.getJsonValue_contentIds());
                                    jsonWriter.name(model.getJsonKey_fileNames()).value(model.getJsonValue_fileNames());

                                    jsonWriter.name(model.getJsonKey_score()).value(model.getJsonValue_score());
                                }
                                jsonWriter.endObject();
                            }
                            jsonWriter.endArray();
                        }
                    }
                    jsonWriter.endObject();
                }
                jsonWriter.endArray();
            }
            jsonWriter.endObject();

            // Closing flushes the buffered writer into the stream. Reading the bytes before this
            // point would give an incomplete or empty document.
            jsonWriter.close();

            byte[] resultByte = stream.toByteArray();
            // new String without a charset decodes with the platform default charset. Non-ASCII
            // answers come back intact only when that default is the UTF-8 used for writing.
            return new String(resultByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get an empty string rather than null.
        return "";
    }

    /**
     * success and data are mandatory, because getBoolean and getJSONObject throw when either is
     * missing or has the wrong type, and the method then returns null. Inside data, bgUrl, dgUrl
     * and code default to "" when absent.
     */
    public static VerificationCodeDate parseVerificationCode(String json) {
        try {
            JSONObject mainObject = new JSONObject(json);

            boolean success = mainObject.getBoolean("success");
            JSONObject dataObj = mainObject.getJSONObject("data");

            String bgUrl = "";
            String dgUrl = "";
            String code = "";

            if (!dataObj.isNull("bgUrl")) {
                bgUrl = dataObj.getString("bgUrl");
            }
            if (!dataObj.isNull("dgUrl")) {
                dgUrl = dataObj.getString("dgUrl");
            }
            if (!dataObj.isNull("code")) {
                code = dataObj.getString("code");
            }

            return new VerificationCodeDate(success, bgUrl, dgUrl, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same contract as parseVerificationCode. expire_time is read as a long defaulting
     * to 0, and token defaults to "".
     */
    public static VerificationPositionDate parseVerificationPosition(String json) {

        try {
            JSONObject mainObject = new JSONObject(json);

            boolean success = mainObject.getBoolean("success");
            JSONObject dataObj = mainObject.getJSONObject("data");

            long expire_time = 0;
            String token = "";

            if (!dataObj.isNull("expire_time")) {
                expire_time = dataObj.getLong("expire_time");
            }
            if (!dataObj.isNull("token")) {
                token = dataObj.getString("token");
            }

            return new VerificationPositionDate(success, expire_time, token);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Requires Code at the top level and the object path Data.map, and a missing step throws and
     * yields null. Inside map, versionNum becomes the model's version code (default -1), and both
     * flags default to false, so an absent isNeedForcedUpdate means no forced update.
     */
    public static VersionUpdate parseVersionUpdate(String json) {
        try {
            JSONObject mainObject = new JSONObject(json);

            // The top-level keys Code and Data are capitalized, while the nested keys are lower
            // camel case. org.json lookups are case-sensitive.
            int Code = mainObject.getInt("Code");
            JSONObject dataObj = mainObject.getJSONObject("Data");
            JSONObject mapObj = dataObj.getJSONObject("map");

            String versionName = "";
            int versionCode = -1;
            String versionUrl = "";
            String versionDesc = "";
            boolean needUpdate = false;
            boolean isNeedForcedUpdate = false;

            if (!mapObj.isNull("versionDesc"))
                versionDesc = mapObj.getString("versionDesc");
            if (!mapObj.isNull("versionUrl"))
                versionUrl = mapObj.getString("versionUrl");
            if (!mapObj.isNull("versionName"))
                versionName = mapObj.getString("versionName");
            if (!mapObj.isNull("versionNum"))
                versionCode = mapObj.getInt("versionNum");
            if (!mapObj.isNull("needUpdate"))
                needUpdate = mapObj.getBoolean("needUpdate");
            if (!mapObj.isNull("isNeedForcedUpdate"))
                isNeedForcedUpdate = mapObj.getBoolean("isNeedForcedUpdate");

            VersionUpdate model = new VersionUpdate(Code, versionCode, versionName, versionUrl,
                    versionDesc, needUpdate, isNeedForcedUpdate);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
