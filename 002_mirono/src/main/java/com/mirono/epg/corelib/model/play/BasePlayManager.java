/*
 * Chooses the billing product for a film episode and asks the authorization server for its play
 * data. A single shared instance is reached through GetInstance. doGetAd loads the film detail,
 * picks the episode and chooses a product: the first one when it is free, otherwise one guided by
 * the balance query. It then requests authorization and stores the film, episodes, index, product
 * and Ad in shared fields, and getAd returns that Ad. getPlayUrl makes the same product choice
 * without touching those fields. doGetPlayUrl turns a returned Ad into the string to play.
 */
package com.mirono.epg.corelib.model.play;

import com.mirono.epg.corelib.model.account.AccountManager;
import com.mirono.epg.corelib.model.account.Product;
import com.mirono.epg.corelib.model.auth.AuthManager;
import com.mirono.epg.corelib.model.movies.Content;
import com.mirono.epg.corelib.model.movies.Detail;
import com.mirono.epg.corelib.model.movies.Film;
import com.mirono.epg.corelib.model.movies.MovieManager;
import com.mirono.epg.corelib.model.utils.LogUtil;
import com.mirono.tvutils.DateUtil;
import com.mirono.tvutils.NetUtil;

import java.util.Date;
import java.util.List;

public class BasePlayManager
{

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static BasePlayManager instance = new BasePlayManager();

    /**
     * Episodes of the film last loaded by doGetAd; mIndex points into this list.
     */
    private List<Content> mContentList;

    private Film mFilm = null;
    private int mIndex = 0;
    private Product mCurrentProduct = null;
    /**
     * Last authorization result stored by doGetAd; early returns in doGetAd leave the previous
     * value in place.
     */
    private Ad ad = null;

    /**
     * Returns the Ad from the most recent doGetAd that reached an authorization request, or null
     * before any such call.
     */
    public Ad getAd()
    {
        return ad;
    }

    private BasePlayManager()
    {
    }

    public static BasePlayManager GetInstance()
    {
        return instance;
    }

    /**
     * 用户余额和产品查询接口
     * http://ip:port/query?reqinfo="<freetime><mid>MID</mid><fid>
     * FID</fid><sid>SID</sid></freetime>&rand=RANDOM
     */
    public PlayCheckInfo getPlayCheckInfo(String mid, String fid, String sid)
    {
        // mid, fid and sid go into an XML fragment in the reqinfo parameter, followed by the
        // current date-time as rand.
        String authUrl = AuthManager.GetInstance().getAuthServer()
                + "/query?reqinfo=<freetime>" + "<mid>" + mid + "</mid>"
                + "<fid>" + fid + "</fid>" + "<sid>" + sid + "</sid>"
                + "</freetime>&rand=" + DateUtil.getDateTime();
        StringBuffer httpMessage = new StringBuffer();
        PlayCheckInfo playCheckInfo = null;
        LogUtil.d("getPlayCheckInfo-->" + authUrl);
        // On a failed connection the method returns null; otherwise it returns parsed info whose
        // fields are null for tags the reply lacked.
        boolean result = NetUtil.connectServer(authUrl, httpMessage, 1, 10);
        if (result)
        {
            String strAuth = httpMessage.toString();
            LogUtil.d("getPlayCheckInfo--httpMessage-->" + strAuth);
            PlayCheckInfoParser playCheckInfoParser = new PlayCheckInfoParser(
                    strAuth);
            playCheckInfoParser.parser();
            playCheckInfo = playCheckInfoParser.getInfo();
        }
        return playCheckInfo;

    }

    /**
     * 根据影片信息取播放地址
     */
    public Ad getPlayUrl(String mid, String sid, String fid, String mtype,
            String downUrl)
    {
        Ad playUrl = null;
        // A null product means there was no product list, or the balance query failed or reported
        // a status other than "0"; the result is then null.
        Product currentProduct = findCurrentProduct(mid, sid, fid, mtype);
        if (currentProduct != null)
        {
            String productIdx = currentProduct.getPid();
            playUrl = getAuthPlayUrl(mid, sid, fid, productIdx,
                    currentProduct.getPtype(), downUrl);

        }
        return playUrl;
    }

    /**
     * Example: products [A, B], both with a fee. If the check reports status "0", order "0" and
     * pid "B", the result is B. If the pid is unknown or order is "1", it falls back to A. If the
     * status is "1", the result is null.
     */
    private Product findCurrentProduct(String mid, String sid, String fid,
            String mtype)
    {
        Product currentProduct = null;
        List<Product> productList = AccountManager.GetInstance()
                .getFilmProduct(mid, sid, fid, mtype);
        if (productList != null && productList.size() > 0)
        {
            if ("0".equals(productList.get(0).getFee()))
            {
                currentProduct = productList.get(0);
            }
            else
            {
                PlayCheckInfo playCheckInfo = getPlayCheckInfo(mid, fid, sid);
                if (playCheckInfo != null)
                {
                    if ("0".equals(playCheckInfo.getStatus()))
                    {
                        if ("0".equals(playCheckInfo.getOrder()))
                        {
                            int productSize = productList.size();
                            for (int i = 0; i < productSize; i++)
                            {
                                if (playCheckInfo.getPid().equals(
                                        productList.get(i).getPid()))
                                {
                                    currentProduct = productList.get(i);
                                    break;
                                }
                            }
                        }
                        if (currentProduct == null && "0".equals(playCheckInfo.getViewed()))
                        {
                            currentProduct = productList.get(0);
                        }
                        if (currentProduct == null)
                        {
                            currentProduct = productList.get(0);
                        }
                    }
                }
            }
        }
        return currentProduct;
    }

    /**
     * Example: mid "M1", sid "1", fid "F1", pid "P1", playtype "2" and a null format give reqinfo
     * <req><data>{"action":"playauth","mid":"M1","sid":"1","fid":"F1","pid":"P1","playtype":"2","ext":""}</data></req>.
     */
    public String formatAuthPlayUrl(String mid, String sid, String fid,
            String pid, String playtype, String format)
    {
        // Without this, string concatenation would write the text "null" into ext.
        if (format == null)
            format = "";
        StringBuffer jas = new StringBuffer();
        jas.append("{\"action\":\"playauth\",\"mid\":");
        jas.append("\"" + mid + "\",\"sid\":");
        jas.append("\"" + sid + "\",\"fid\":");
        jas.append("\"" + fid + "\",\"pid\":");
        jas.append("\"" + pid + "\",\"playtype\":");
        jas.append("\"" + playtype + "\",\"ext\":");
        jas.append("\"" + format + "\"}");
        // rand here is epoch milliseconds, unlike the date-time string used by getPlayCheckInfo.
        String authUrl = AuthManager.GetInstance().getAuthServer()
                + "/query?reqinfo=<req><data>" + jas.toString()
                + "</data></req>&output=&callback=&rand="
                + new Date().getTime();
        LogUtil.d("formatAuthPlayUrl--authUrl----->" + authUrl);
        return authUrl;
    }

    public Ad getAuthPlayUrl(String mid, String sid, String fid, String pid,
            String playtype, String downUrl)
    {
        // The episode's download URL travels as the ext field of the request. The reply is handed
        // to AdParser, and the result is null when the connection fails.
        StringBuffer httpMessage = new StringBuffer();
        Ad ad = null;
        String authUrl = formatAuthPlayUrl(mid, sid, fid, pid, playtype,
                downUrl);
        boolean result = NetUtil.connectServer(authUrl, httpMessage);
        if (result)
        {
            String strAuth = httpMessage.toString();
            AdParser playUrlParser = new AdParser(strAuth);
            playUrlParser.parser();
            ad = playUrlParser.getAd();
        }
        return ad;
    }

    /**
     * Returns null when the detail or its episode list is missing, when no product exists, or when
     * the paid-path check fails or its status is not "0".
     */
    public Ad doGetAd(String mid, String sid)
    {
        AccountManager accountManager = AccountManager.GetInstance();
        Detail detail = MovieManager.GetInstance().getDetailFromMid(mid);
        Ad ad = null;
        if (detail == null || detail.getContentList() == null
                || detail.getContentList().size() <= 0)
        {
            return ad;
        }
        mFilm = detail.getFilm();
        mContentList = detail.getContentList();

        // This must follow the mContentList assignment, because it scans that list to set mIndex.
        findSidIndex(sid);

        // Products and the balance check use the first episode, while every authorization request
        // uses the episode at mIndex.
        List<Product> productList = accountManager.getFilmProduct(
                mFilm.getMid(), mContentList.get(0).getContentIndex(),
                mContentList.get(0).getFid(), mFilm.getMType());
        if (productList == null || productList.size() <= 0)
        {
            return ad;
        }
        // The first product's fee decides the path; the value "0" authorizes it directly without a
        // balance query.
        if ("0".equals(productList.get(0).getFee()))
        {
            mCurrentProduct = productList.get(0);
            Content content = mContentList.get(mIndex);
            // 没有资费的情况下只提交产品信息
            ad = getAuthPlayUrl(mFilm.getMid(), content.getContentIndex(),
                    content.getFid(), mCurrentProduct.getPid(),
                    mCurrentProduct.getPtype(), content.getDownUrl());
            this.ad = ad;
        }
        else
        {
            PlayCheckInfo playCheckInfo = getPlayCheckInfo(mFilm.getMid(),
                    mContentList.get(0).getFid(), mContentList.get(0)
                            .getContentIndex());
            if (playCheckInfo == null)
            {
                return null;
            }
            if ("0".equals(playCheckInfo.getStatus()))
            {
                // With an order status of "0", the product whose pid matches the one reported by
                // the server wins and returns at once.
                if ("0".equals(playCheckInfo.getOrder()))
                {
                    int productSize = productList.size();
                    for (int i = 0; i < productSize; i++)
                    {
                        if (playCheckInfo.getPid().equals(
                                productList.get(i).getPid()))
                        {
                            mCurrentProduct = productList.get(i);
                            Content content = mContentList.get(mIndex);
                            // 鉴权请求播放地址 提交产品信息
                            ad = getAuthPlayUrl(mFilm.getMid(),
                                    content.getContentIndex(),
                                    content.getFid(),
                                    mCurrentProduct.getPid(),
                                    mCurrentProduct.getPtype(),
                                    content.getDownUrl());
                            this.ad = ad;
                            return ad;
                        }
                    }
                }
                // When no pid matched or order was not "0", both branches below authorize the
                // first product.
                if ("0".equals(playCheckInfo.getViewed()))
                { // 查询是否观看过
                    mCurrentProduct = productList.get(0);
                    Content content = mContentList.get(mIndex);
                    // 鉴权请求播放地址 提交产品信息
                    ad = getAuthPlayUrl(mFilm.getMid(),
                            content.getContentIndex(), content.getFid(),
                            mCurrentProduct.getPid(),
                            mCurrentProduct.getPtype(), content.getDownUrl());
                    this.ad = ad;
                    return ad;
                }
                else
                {
                    mCurrentProduct = productList.get(0);
                    Content content = mContentList.get(mIndex);
                    // 鉴权请求播放地址 提交产品信息
                    ad = getAuthPlayUrl(mFilm.getMid(),
                            content.getContentIndex(), content.getFid(),
                            mCurrentProduct.getPid(),
                            mCurrentProduct.getPtype(), content.getDownUrl());
                    this.ad = ad;
                }
            }
            else
            {
                return null;
            }
            return ad;
        }
        return ad;
    }

    /**
     * Example: status "4" with priview "1" returns adxml. Status "2", a null ad, or a null priview
     * returns "". Any other non-null priview also returns adxml.
     */
    public String doGetPlayUrl(Ad ad)
    {
        String pv = "";
        if (ad == null)
            return pv;
        if (!("0".equals(ad.getStatus()) || "4".equals(ad.getStatus())))
            return pv;
        if ("0".equals(ad.getPriview()))
        {
            pv = ad.getAdxml();
        }
        else if (ad.getPriview() == null)
        {
            return pv;
        }
        else if ("1".equals(ad.getPriview())
                && "0".equals(ad.getPriviewTime()))
        {
            pv = ad.getAdxml();
        }
        else
        {
            pv = ad.getAdxml();
        }
        return pv;
    }

    /**
     * Example: episodes indexed "1", "2", "3" with sid "2" give mIndex 1. A sid of "9", null or ""
     * gives 0.
     */
    private void findSidIndex(String sid)
    {
        if (sid == null || "".equals(sid))
        {
            mIndex = 0;
        }
        else
        {
            // 找不到对应剧集时从第一集开始
            mIndex = 0;
            for (int i = 0; i < mContentList.size(); i++)
            {
                Content content = mContentList.get(i);
                if (sid.equals(content.getContentIndex()))
                {
                    mIndex = i;
                    break;
                }
            }
        }
    }

}
