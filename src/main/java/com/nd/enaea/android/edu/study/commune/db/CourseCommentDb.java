/*
 * Edits the locally stored course comments of the logged-in user: each public method finds one
 * CourseComment by userId (filled with the login name), courseId and commentId. It then adds a
 * reply, removes a reply, or deletes the whole comment. Replies sit in a list held by the comment,
 * so after changing that list the comment is saved again to write it back. When the lookup finds
 * no comment, every method returns without touching the database.
 */
package com.nd.enaea.android.edu.study.commune.db;

import com.activeandroid.query.Select;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.model.CourseComment;
import com.nd.enaea.android.commune.data.model.CourseCommentResponse;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.List;

/**
 * 课程评论的跟用户状态相关的操作
 */
public class CourseCommentDb {
    /**
     * 添加评论回复
     *
     * @param courseId   课程id
     * @param commentId  评论id ( 被回复的评论id )
     * @param responseId 回复id
     * @param content    回复内容
     */
    public static void addResponse(long courseId, long commentId, long responseId, String content) {
        // All three conditions must match, so comments by other users are never found here even
        // with the right course and comment ids.
        QueryBuilder queryBuilder = new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                .and("courseId", courseId).and("commentId", commentId);
        CourseComment comment = new Select().from(CourseComment.class).where(queryBuilder.getSelection(), (Object[]) queryBuilder.getSelectionArgs()).executeSingle();
        // Without a local copy of the comment there is nothing to attach the reply to, so the call
        // does nothing.
        if (comment == null) {
            return;
        }
        List<CourseCommentResponse> courseCommentResponses = comment.getCourseCommentResponseList().getCourseCommentResponses();
        // Inserting at index 0 keeps the newest reply at the head of the list.
        courseCommentResponses.add(0, createResponse(responseId, content));
        // The reply only changed the in-memory list, so the comment must be saved for it to
        // persist.
        comment.save();
    }

    /**
     * Fills the reply's name fields from CommuneDb.getCurrentUser, so it relies on a User row
     * existing for the current login name.
     */
    private static CourseCommentResponse createResponse(long responseId, String content) {
        User currentUser = CommuneDb.getCurrentUser();
        CourseCommentResponse courseCommentResponse = new CourseCommentResponse();
        courseCommentResponse.setUserName(currentUser.getUsername());
        courseCommentResponse.setScreenName(currentUser.getScreenName());
        courseCommentResponse.setContent(content);
        courseCommentResponse.setResponseId(responseId);

        return courseCommentResponse;
    }

    /**
     * 删除评论及其回复
     *
     * @param courseId  课程id
     * @param commentId 评论id
     */
    public static void deleteComment(long courseId, long commentId) {
        QueryBuilder queryBuilder = new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                .and("courseId", courseId).and("commentId", commentId);
        CourseComment comment = new Select().from(CourseComment.class).where(queryBuilder.getSelection(), (Object[]) queryBuilder.getSelectionArgs()).executeSingle();
        if (comment != null) {
            comment.delete();
        }
    }

    /**
     * 删除回复
     *
     * @param courseId   课程id
     * @param commentId  评论id
     * @param responseId 回复id
     */
    public static void deleteResponse(long courseId, long commentId, long responseId) {
        QueryBuilder queryBuilder = new QueryBuilder("userId", AuthProvider.INSTANCE.getUserName())
                .and("courseId", courseId).and("commentId", commentId);
        CourseComment comment = new Select().from(CourseComment.class).where(queryBuilder.getSelection(), (Object[]) queryBuilder.getSelectionArgs()).executeSingle();
        if (comment == null) {
            return;
        }
        List<CourseCommentResponse> courseCommentResponses = comment.getCourseCommentResponseList().getCourseCommentResponses();
        // Only the first reply with a matching id is removed, and the loop breaks right after
        // remove so it never keeps iterating a list it has just changed.
        for (CourseCommentResponse response : courseCommentResponses) {
            if (response.getResponseId() == responseId) {
                courseCommentResponses.remove(response);
                break;
            }
        }
        // The comment is saved even when no reply matched, which rewrites it unchanged.
        comment.save();
    }

}
