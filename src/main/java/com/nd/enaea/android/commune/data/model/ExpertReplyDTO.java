package com.nd.enaea.android.commune.data.model;

/**
 * 专家回复对象
 */
public class ExpertReplyDTO{
}
