package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * Payload of the buddy and circle-student list endpoints of ClientApi (getFriendList,
 * getStudentListBycircleId); no screen reads it.
 */
public class GroupPersonList implements Serializable {
}
