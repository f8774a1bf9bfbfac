/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): vote events of the room. */
package com.gensee.callback;

import com.gensee.vote.VoteGroup;

public interface IVoteCallBack {
    void onVoteJoinConfirm(boolean joined);

    void onVoteAdd(VoteGroup vote);

    void onVoteDel(VoteGroup vote);

    void onVotePublish(VoteGroup vote);

    void onVotePublishResult(VoteGroup vote);

    void onVoteSubmit(VoteGroup vote);

    void onVoteDeadline(VoteGroup vote);

    void onVotePostUrl(String url, long userId);

    void onVoteClose();
}
