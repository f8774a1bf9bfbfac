package com.nd.enaea.android.hermes.frame.action;

import java.io.Serializable;

/**
 * 无结果类<p>
 */
public interface None extends Serializable {
}
