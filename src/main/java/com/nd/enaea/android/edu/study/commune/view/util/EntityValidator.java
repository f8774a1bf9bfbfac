package com.nd.enaea.android.edu.study.commune.view.util;

import com.arialyy.aria.core.common.AbsEntity;

/**
 * Whether a download entity can be acted on.
 */
public class EntityValidator {

    /** A task needs an entity with a key (its download address). */
    public static boolean isValid(AbsEntity entity) {
        return entity != null && entity.getKey() != null && !entity.getKey().isEmpty();
    }
}
