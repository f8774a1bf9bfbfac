/* Stand-in for the Gensee live SDK (not served): receiver of a chosen chat expression. */
package com.gensee.adapter;

public interface SelectAvatarInterface {
}
