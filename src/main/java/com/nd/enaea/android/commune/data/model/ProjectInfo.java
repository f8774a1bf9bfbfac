package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * Payload of ClientApi.getProjectSetting; no screen reads it.
 */
public class ProjectInfo implements Serializable {
}
