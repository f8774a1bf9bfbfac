/*
 * Fetches article lists, recommended articles, catalog types and article details from the remote
 * ClientApi and caches each result in the local database through BaseModelDao. Each method returns
 * an Rx chain with two steps. The doOnNext step checks the entry with throwExceptionIfError,
 * stamps the items with the key its query selects on, and saves them. The map step then pulls out
 * what subscribers get: a total count, a list or a detail. Because the saving step runs first for
 * each emitted response, the cache is written before a subscriber sees the value. fetchArticles
 * and getArticleDetail2 choose the https or http client from baseUrl; the other methods always use
 * https.
 */
package com.nd.enaea.android.account.remote;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.enaea.android.api.ApiServices.ArticleApi;
import com.nd.enaea.android.commons.util.code.DebugLogger;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.BaseModelDao;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.ArticleDetail;
import com.nd.enaea.android.commune.data.model.CatalogType;
import com.nd.enaea.android.commune.data.model.CommonArticle;
import com.nd.enaea.android.commune.data.model.CommonArticleEntity;
import com.nd.enaea.android.commune.data.model.RecommendArticle;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ArticleRepository extends BaseRepository implements ArticleApi {

    @Override
    public Observable<Integer> fetchArticles(String baseUrl, Integer classType, final int page, final int pageSize) {

        // The host comparison picks the client. An exact, case-sensitive match of baseUrl with the
        // fixed host sends the request over the https client; any other value falls through to the
        // http branch below. A null baseUrl throws NullPointerException here.
        if(baseUrl.equals("www.portal.example")){
            return getHttpsApi().getCommonArticleList(baseUrl,classType,page,pageSize).doOnNext( new Action1<BaseEntry<CommonArticleEntity>>() {
                @Override
                public void call(BaseEntry<CommonArticleEntity> baseEntry) {
                                /*保存到本地*/
                    final int classTypeFinal;//数据库默认数据分类为0 网络请求默认分类为null
                    final List<CommonArticle> list;

                    baseEntry.throwExceptionIfError();
                    if (baseEntry == null) {
                        return;
                    }
                    CommonArticleEntity entity = baseEntry.getData();

                    if(entity ==null){

                        return;
                    }
                    list = entity.getCommonArticles();
                    if(list==null){
                        return;
                    }

                    // A null classType, the network default, is saved and queried as 0, the
                    // database default, so cached rows and the selection below agree. For example,
                    // null gives category 0 and 5 stays 5.
                    if(classType==null){
                        classTypeFinal = 0;
                    }else {
                        classTypeFinal = classType;
                    }
                    // Stamping each item with the category makes the saved rows match the
                    // classType selection that is built next.
                    for(CommonArticle item:list){
                        item.setClassType(classTypeFinal);
                    }

                    //搜索
                    QueryBuilder queryBuilder = new QueryBuilder().whereInt("classType",classTypeFinal);

                    // The DAO gets the selection and its arguments, which ties the write below to
                    // the category in classTypeFinal.
                    BaseModelDao<CommonArticle> dao = new BaseModelDao<>(CommonArticle.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());

                    // page is 1-based. Page 1 saves the list with no window. A later page passes
                    // pageSize and the offset pageSize*(page-1); for example, page 3 with pageSize
                    // 20 passes 20 and 40.
                    if (1 == page) {
                        dao.updateList(list);
                    } else {
                        dao.updateList(list, pageSize, pageSize * (page - 1));
                    }

                }
            }).map(new Func1<BaseEntry<CommonArticleEntity>, Integer>() {
                // Emits the server's total count. The step runs after the page above has been
                // saved.
                @Override
                public Integer call(BaseEntry<CommonArticleEntity> baseEntry) {
                    //把分页个数查到的结果返回
                    return baseEntry.getData().getTotalCount();
                }
            });
        }
        // Any other host takes this http branch, whose saving and count steps match the https
        // branch above.
        return getHttpApi().getCommonArticleList(baseUrl,classType,page,pageSize).doOnNext( new Action1<BaseEntry<CommonArticleEntity>>() {
            @Override
            public void call(BaseEntry<CommonArticleEntity> baseEntry) {
                                /*保存到本地*/
                final int classTypeFinal;//数据库默认数据分类为0 网络请求默认分类为null
                final List<CommonArticle> list;

                baseEntry.throwExceptionIfError();
                if (baseEntry == null) {
                    return;
                }
                CommonArticleEntity entity = baseEntry.getData();

                if(entity ==null){

                    return;
                }
                list = entity.getCommonArticles();
                if(list==null){
                    return;
                }

                if(classType==null){
                    classTypeFinal = 0;
                }else {
                    classTypeFinal = classType;
                }
                for(CommonArticle item:list){
                    item.setClassType(classTypeFinal);
                }

                //搜索
                QueryBuilder queryBuilder = new QueryBuilder().whereInt("classType",classTypeFinal);

                BaseModelDao<CommonArticle> dao = new BaseModelDao<>(CommonArticle.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());

                if (1 == page) {
                    dao.updateList(list);
                } else {
                    dao.updateList(list, pageSize, pageSize * (page - 1));
                }

            }
        }).map(new Func1<BaseEntry<CommonArticleEntity>, Integer>() {
            @Override
            public Integer call(BaseEntry<CommonArticleEntity> baseEntry) {
                //把分页个数查到的结果返回
                return baseEntry.getData().getTotalCount();
            }
        });

    }

    /**
     * Name of the SharedPreferences file that loadFirstPageTag reads.
     */
    private static final String FIRSTPAGECHANGETAG = "firstPageChangeTag";

    /**
     * Returns the string saved under a list position. The key is the position's decimal text
     * passed through DebugLogger.encode, and a missing key yields an empty string. No method in
     * this class writes to this file.
     */
    public String loadFirstPageTag(Context context, int position) {

        SharedPreferences preferences = context.getSharedPreferences(FIRSTPAGECHANGETAG, Context.MODE_PRIVATE);

        String time = preferences.getString(DebugLogger.encode(String.valueOf(position)), "");

        return time;
    }

    @Override
    public Observable<List<RecommendArticle>> getRecommendArticles() {
        // Recommended articles always come over https for the configured project id.
        return getHttpsApi().getRecomendArticleList(Config.getProjectId()).doOnNext(new Action1<BaseEntry<List<RecommendArticle>>>() {
            @Override
            public void call(BaseEntry<List<RecommendArticle>> baseEntry) {

                baseEntry.throwExceptionIfError();
                if (baseEntry == null) {
                    return;
                }
                if (baseEntry.getData() == null) {
                    return;
                }

                List<RecommendArticle> list = baseEntry.getData();
                if(list==null){
                    return;
                }
                //保存数据库
                for(RecommendArticle recommendArticle : list){
                    // Each item gets the project id so the saved rows match the projectId
                    // selection below.
                    recommendArticle.setProjectId(Config.getProjectId());
                }

                QueryBuilder queryBuilder = new QueryBuilder().whereString("projectId", Config.getProjectId());

                BaseModelDao<RecommendArticle> dao = new BaseModelDao<>(RecommendArticle.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());

                // The whole list is saved with no paging window.
                dao.updateList(list);

            }
        }).map(new Func1<BaseEntry<List<RecommendArticle>>, List<RecommendArticle>>() {
            @Override
            public List<RecommendArticle> call(BaseEntry<List<RecommendArticle>> baseEntry) {
                // Emits the same list that was just saved.
                return baseEntry.getData();
            }
        });

    }

    @Override
    public Observable<List<CatalogType>> getCatalogTypes() {

        // Catalog types follow the steps of getRecommendArticles: an https request, the project id
        // stamped on each item, the full list saved, and the list emitted.
        return getHttpsApi().getCatalogTypeList(Config.getProjectId()).doOnNext(new Action1<BaseEntry<List<CatalogType>>>() {
                    @Override
                    public void call(BaseEntry<List<CatalogType>> baseEntry) {

                        baseEntry.throwExceptionIfError();
                        if (baseEntry == null) {
                            return;
                        }
                        if (baseEntry.getData() == null) {
                            return;
                        }

                        List<CatalogType> list = baseEntry.getData();
                        if(list==null){
                            return;
                        }
                        //保存数据库
                        for(CatalogType catalogType : list){
                            catalogType.setProjectId(Config.getProjectId());
                        }

                        QueryBuilder queryBuilder = new QueryBuilder().whereString("projectId",Config.getProjectId());

                        BaseModelDao<CatalogType> dao = new BaseModelDao<>(CatalogType.class,queryBuilder.getSelection(),queryBuilder.getSelectionArgs());

                        dao.updateList(list);

                    }
                }).map(new Func1<BaseEntry<List<CatalogType>>, List<CatalogType>>() {
                    @Override
                    public List<CatalogType> call(BaseEntry<List<CatalogType>> baseEntry) {
                        return baseEntry.getData();
                    }
                });

    }

    @Override
    public Observable<ArticleDetail> getArticleDetail2(String baseUrl, final String articleId) {
        // The https or http client is chosen by the same exact host match as in fetchArticles.
        if(baseUrl.equals("www.portal.example")){
            return getHttpsApi().getArticleDetail(baseUrl,articleId).doOnNext(new Action1<BaseEntry<ArticleDetail>>() {
                @Override
                public void call(BaseEntry<ArticleDetail> baseEntry) {


                    baseEntry.throwExceptionIfError();
                    ArticleDetail articleDetail = baseEntry.getData();

                    //存储到数据库

                    QueryBuilder queryBuilder = new QueryBuilder().whereString("articleId",articleId);

                    // The requested articleId is written onto the detail before saving, so the
                    // stored record carries the id the articleId selection looks for.
                    articleDetail.setArticleId(articleId);

                    BaseModelDao<ArticleDetail> dao = new BaseModelDao<ArticleDetail>(ArticleDetail.class,queryBuilder.getSelection(),queryBuilder.getSelectionArgs());

                    // A single record is updated under the articleId selection, not a list.
                    dao.update(articleDetail);
                }
            }).map(new Func1<BaseEntry<ArticleDetail>, ArticleDetail>() {
                @Override
                public ArticleDetail call(BaseEntry<ArticleDetail> baseEntry) {
                    // Emits the detail instance that was saved, with its articleId already set.
                    return baseEntry.getData();
                }
            });
        }
        // The http branch saves and emits the detail in the same way as the https branch.
        return getHttpApi().getArticleDetail(baseUrl,articleId).doOnNext(new Action1<BaseEntry<ArticleDetail>>() {
            @Override
            public void call(BaseEntry<ArticleDetail> baseEntry) {


                baseEntry.throwExceptionIfError();
                ArticleDetail articleDetail = baseEntry.getData();

                //存储到数据库

                QueryBuilder queryBuilder = new QueryBuilder().whereString("articleId",articleId);

                articleDetail.setArticleId(articleId);

                BaseModelDao<ArticleDetail> dao = new BaseModelDao<ArticleDetail>(ArticleDetail.class,queryBuilder.getSelection(),queryBuilder.getSelectionArgs());

                dao.update(articleDetail);
            }
        }).map(new Func1<BaseEntry<ArticleDetail>, ArticleDetail>() {
            @Override
            public ArticleDetail call(BaseEntry<ArticleDetail> baseEntry) {
                return baseEntry.getData();
            }
        });
    }
}
