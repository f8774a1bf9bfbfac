/*
 * Plain article list: local data comes from the loader, while remote loads, next pages and reloads
 * all go through requestArticles.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

public class CommonArticleFragment extends BaseArticleFragment {

	public static CommonArticleFragment create() {
		return new CommonArticleFragment();
	}

	@Override
	public void initAdapter() {

	}

	@Override
	public void loadLocalData() {
		loadArticles();
	}

	@Override
	public void loadRemoteData() {
       requestArticles();
	}

	@Override
	public void loadNextPageData() {
		requestArticles();
	}

	@Override
	public void reloadData() {
		// Reset so the reload fetches from the first page.
		page = 1;
		requestArticles();
	}

	@Override
	public CharSequence getPageTitle() {
		return null;
	}

}
