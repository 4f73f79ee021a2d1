/*
 * Tracks paging state for a news list that grows through pull-down refreshes and load-more
 * requests, and merges each response into the caller's list. updateRefreshState picks the page and
 * index for the next request. mergeNewsList then folds the response in, writes a statistics page
 * and index into each item, and moves pinned items to the head. mergeAdsIntoList first interleaves
 * ads by their position and then hands over to mergeNewsList, and insertRefreshMarker adds a
 * marker row after refreshed items. All counters and the pinned queue persist across calls until
 * reset, with refresh values counting down and load-more values counting up.
 */
package com.cyralin.newsapisdk.sdk.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.newsapisdk.framework.log.Logger;
import com.cyralin.newsapisdk.framework.utils.CommonUtils;
import com.cyralin.newsapisdk.framework.utils.DateUtils;
import com.cyralin.newsapisdk.sdk.bean.News;
import com.cyralin.newsapisdk.sdk.bean.StatisticsLog;
import com.cyralin.newsapisdk.sdk.bean.enumparams.NewsLinkUIEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 接口请求时的页码，id 数据封装
 */
public class NetPageIndex implements Parcelable {

	/**
	 * 当前请求使用的页码和索引
	 */
	private int page = 1;
	/**
	 * page and index are the values the next request should send; updateRefreshState sets them
	 * before a request and mergeNewsList moves index after one.
	 */
	private int index = 0;
	/**
	 * 下拉刷新与上拉加载各自的索引和页码
	 */
	private int indexRefresh = 0;
	/**
	 * Running item offsets: indexLoadmore grows by each load-more batch size and indexRefresh
	 * shrinks by each refresh batch size, e.g. load-more batches of 10 then 8 give 10 then 18.
	 */
	private int indexLoadmore = 0;
	/**
	 * pageRefresh starts at -1 and each later pull-down lowers it first, so refreshes request page
	 * -2, -3 and so on; pageLoadmore starts at 1 and each later load-more raises it to 2, 3 and so
	 * on.
	 */
	private int pageRefresh = -1;
	private int pageLoadmore = 1;

	/**
	 * 非广告新闻写入统计日志的索引
	 */
	private int adIndexRefresh = 0;
	/**
	 * Statistics counters for items without ads: adIndexLoadmore climbs 1, 2, 3 and adIndexRefresh
	 * falls -1, -2, -3, continuing across batches; only mergeNewsList and reset change them.
	 */
	private int adIndexLoadmore = 0;

	/** 是否首次请求 */
	private boolean isFirstRefresh = true;
	/** 是否是下拉刷新，即第一页请求 */
	private boolean isRefresh = true;

	/** 置顶新闻，每次合并后插入到列表最前面 */
	private LinkedList<News> pendingNews = new LinkedList<>();
	/** 置顶新闻的统计索引 */
	private int newsIndex = -1;

	public NetPageIndex() {
	}

	/**
	 * Reads the six ints and two Booleans in the order writeToParcel writes them; the ad counters,
	 * newsIndex and the pinned queue start from their initializers.
	 */
	public NetPageIndex(Parcel in) {
		this.page = in.readInt();
		this.index = in.readInt();
		this.indexRefresh = in.readInt();
		this.indexLoadmore = in.readInt();
		this.pageRefresh = in.readInt();
		this.pageLoadmore = in.readInt();
		// writeValue boxes each boolean, so the read yields a Boolean that is unboxed here.
		this.isFirstRefresh = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
		this.isRefresh = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndexRefresh() {
		return indexRefresh;
	}

	public void setIndexRefresh(int indexRefresh) {
		this.indexRefresh = indexRefresh;
	}

	public int getIndexLoadmore() {
		return indexLoadmore;
	}

	public void setIndexLoadmore(int indexLoadmore) {
		this.indexLoadmore = indexLoadmore;
	}

	public int getPageRefresh() {
		return pageRefresh;
	}

	public void setPageRefresh(int pageRefresh) {
		this.pageRefresh = pageRefresh;
	}

	public int getPageLoadmore() {
		return pageLoadmore;
	}

	public void setPageLoadmore(int pageLoadmore) {
		this.pageLoadmore = pageLoadmore;
	}

	public boolean isFirstRefresh() {
		return isFirstRefresh;
	}

	public void setFirstRefresh(boolean firstRefresh) {
		isFirstRefresh = firstRefresh;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean refresh) {
		isRefresh = refresh;
	}

	/**
	 * 控制是否下拉刷新
	 * @param isRefresh 是否下拉
	 */
	public void updateRefreshState(boolean isRefresh) {
		setRefresh(isRefresh);
		// On the first request nothing moves, so it goes out with page 1 and index 0; in this
		// class isFirstRefresh changes only through setFirstRefresh, reset and the Parcel
		// constructor.
		if (!isFirstRefresh) {
			if (this.isRefresh) {
				// The page is lowered before use, so from -1 the next pull-down requests page -2.
				pageRefresh = pageRefresh - 1;
				page = pageRefresh;
				index = indexRefresh;
			} else {
				// The page is raised before use, so from 1 the next load-more requests page 2.
				pageLoadmore = pageLoadmore + 1;
				index = indexLoadmore;
				page = pageLoadmore;
			}
		}
	}

	/**
	 * 合并实体列表
	 * @param linkedList 返回实体
	 * @param newItems 新获取的数据
	 */
	public void mergeNewsList(CopyOnWriteArrayList<News> linkedList, LinkedList newItems) {
		// The first response is appended like a load-more even though isRefresh is true at that
		// point.
		if (isFirstRefresh) {
			// index moves before the empty check, and a batch of size 0 leaves it where it was.
			indexLoadmore = indexLoadmore + newItems.size();
			index = indexLoadmore;
			if (CommonUtils.isEmptyCollection(newItems)) {
				// An empty batch lowers pageLoadmore by one, undoing the raise from
				// updateRefreshState so the next load-more asks for the same page again; on the
				// first request it goes from 1 to 0.
				pageLoadmore = pageLoadmore - 1;
			}
			if (!CommonUtils.isEmptyCollection(newItems)) {
				for (Object o1 : newItems) {
					if (o1 instanceof News) {
						News n = (News) o1;
						// Items whose getAds() counts as null per CommonUtils.isNull take the next
						// load-more statistics index and the current pageLoadmore. The log is
						// changed in place, so each News needs a non-null StatisticsLog.
						if (CommonUtils.isNull(n.getAds())) {
							adIndexLoadmore = adIndexLoadmore + 1;
							StatisticsLog log = n.getStatisticsLog();
							log.setIndex(adIndexLoadmore);
							log.setPage(pageLoadmore);
							n.setStatisticsLog(log);
						}
						// Pinned items take a separate index from newsIndex, starting at 0, and
						// are queued for the top. For a pinned item without ads both blocks write
						// the same log, and this later write wins.
						if (n.isForceInTop()) {
							StatisticsLog log = n.getStatisticsLog();
							newsIndex = newsIndex + 1;
							log.setIndex(newsIndex);
							log.setPage(pageLoadmore);
							n.setStatisticsLog(log);
							queuePinned(n); }

							}

						}

				// The batch is appended, then addPendingNews lifts every pinned item out and puts
				// the queue at the head.
				linkedList.addAll(newItems);
				addPendingNews(linkedList);
			}
		} else if (isRefresh) {
			// Refresh batches push indexRefresh down: a batch of 10 taken from 0 gives -10.
			indexRefresh = indexRefresh - newItems.size();
			index = indexRefresh;
			if (CommonUtils.isEmptyCollection(newItems)) {
				// An empty refresh raises pageRefresh back, undoing the lowering done in
				// updateRefreshState.
				pageRefresh = pageRefresh + 1;
			}
			if (!CommonUtils.isEmptyCollection(newItems)) {

				for (Object o1 : newItems) {
					if (o1 instanceof News) {
						News n = (News) o1;
						if (CommonUtils.isNull(n.getAds())) {
							// Refresh statistics count down from -1 and log page pageRefresh + 1,
							// e.g. a request for page -2 logs page -1.
							adIndexRefresh = adIndexRefresh - 1;
							StatisticsLog log = n.getStatisticsLog();
							log.setIndex(adIndexRefresh);
							log.setPage(pageRefresh + 1);
							n.setStatisticsLog(log);
						}
						if (n.isForceInTop()) {
							StatisticsLog log = n.getStatisticsLog();
							newsIndex = newsIndex + 1;
							log.setIndex(newsIndex);
							// Pinned items log pageLoadmore even inside a refresh batch.
							log.setPage(pageLoadmore);
							n.setStatisticsLog(log);
							queuePinned(n); }

							}

						}

				// Refreshed items go in front of the existing list, keeping their response order.
				linkedList.addAll(0,newItems);
				addPendingNews(linkedList);
			}
		} else {
			// This is a load-more after the first request, with the same bookkeeping as the
			// first-request branch.
			indexLoadmore = indexLoadmore + newItems.size();
			index = indexLoadmore;
			if (CommonUtils.isEmptyCollection(newItems)) {
				pageLoadmore = pageLoadmore - 1;
			}

			if (!CommonUtils.isEmptyCollection(newItems)) {
				for (Object o1 : newItems) {
					if (o1 instanceof News) {
						News n = (News) o1;
						if (CommonUtils.isNull(n.getAds())) {
							adIndexLoadmore = adIndexLoadmore + 1;
							StatisticsLog log = n.getStatisticsLog();
							log.setIndex(adIndexLoadmore);
							log.setPage(pageLoadmore);
							n.setStatisticsLog(log);
						}
						if (n.isForceInTop()) {
							StatisticsLog log = n.getStatisticsLog();
							newsIndex = newsIndex + 1;
							log.setIndex(newsIndex);
							log.setPage(pageLoadmore);
							n.setStatisticsLog(log);
							queuePinned(n); }

							}

						}

				linkedList.addAll(newItems);
				addPendingNews(linkedList);
			}

		}

	}

	/**
	 * Queues a pinned item for the top; a later copy of an item already queued (same url) takes
	 * its place, so each pinned item is inserted once.
	 */
	private void queuePinned(News n) {
		// Matching uses getContent() equality; an item with null content never matches and is
		// appended, so it can be queued more than once.
		for (int i = 0; i < pendingNews.size(); i++) {
			if (n.getContent() != null && n.getContent().equals(pendingNews.get(i).getContent())) {
				// Replacing the entry keeps the queue position of the first copy.
				pendingNews.set(i, n);
				return;
			}
		}
		pendingNews.add(n);
	}

	/**
	 * Removes each isForceInTop item from the list, then inserts the whole queue at index 0. The
	 * queue is kept between calls, so items pinned by earlier batches return to the top every
	 * time; e.g. list [A, P, B] with queue [P] becomes [P, A, B].
	 */
	private void addPendingNews(CopyOnWriteArrayList<News> linkedList) {
		if (!CommonUtils.isEmptyCollection(linkedList)) {
			// Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does
			// not throw ConcurrentModificationException.
			for (News n:linkedList)
			if (!CommonUtils.isNull(n)&&n.isForceInTop()) {
				if (!CommonUtils.isEmptyCollection(linkedList))
				linkedList.remove(n);
			}
		}
		if (!CommonUtils.isEmptyCollection(pendingNews)){
			linkedList.addAll(0,pendingNews);
		}
		Logger.d(linkedList);
		Logger.d(pendingNews);
	}

	/**
	 * 将广告数据拼接到 新闻数据中
	 * @param newsList  返回实体
	 * @param newsListResult  新闻实体
	 * @param ads 广告实体
	 */
	public void mergeAdsIntoList(CopyOnWriteArrayList<News> newsList, LinkedList newsListResult, LinkedList<News> ads) {
		// Works on copies: dataListNews supplies news in order and adsListCopy supplies ads, and
		// each item is removed from its copy as it is placed.
		LinkedList dataListNews = new LinkedList();
		CopyOnWriteArrayList adsListCopy = new CopyOnWriteArrayList();
		//如果有广告数据和新闻数据
		if (!CommonUtils.isEmptyCollection(ads) && !CommonUtils.isEmptyCollection(newsListResult)) {

			dataListNews.addAll(newsListResult);
			// size is the total slot count, one for each news item and each ad.
			int size = newsListResult.size() + ads.size();
			//循环后的数据实体集合
			ArrayList<News> listNews = new ArrayList<>();
			// Sorting by getAds().getIndex() decides which of two ads with the same position is
			// placed and the order of leftover ads; each ad needs a non-null getAds().
			Collections.sort(ads, new Comparator<News>() {
				@Override
				public int compare(News lhs, News rhs) {
					return lhs.getAds().getIndex() - rhs.getAds().getIndex();
				}
			});

			adsListCopy.addAll(ads);

			Logger.d("adsListCopy>>" + adsListCopy);

			//将广告实体按位置插入到列表之中
			for (int i = 0; i < size; i++) {
				// Each slot takes the ad whose position maps to i, else the next news item.
				// Example: news [N1, N2, N3] with ads at indices 2 and 4 (rows 1 and 3) gives [N1,
				// A2, N2, A4, N3].
				News n = pollNewsAtPosition(i, adsListCopy);
				if (CommonUtils.isNull(n) && !CommonUtils.isEmptyCollection(dataListNews)) {
					n = (News) dataListNews.removeFirst();
					if (!CommonUtils.isNull(n))
					listNews.add(n);

				} else {
					// If no ad fits and the news has run out, n is null and the slot is skipped.
					if (!CommonUtils.isNull(n))
					listNews.add(n);
				}
			}
					// Ads that were never matched, such as a second ad on a taken row or a row
					// past the end, are appended after everything else.
					if (!CommonUtils.isEmptyCollection(adsListCopy)) {
						listNews.addAll(adsListCopy);
					}
				     // The merged list replaces the contents of newsListResult in place, so the
				     // caller's list object now holds the ads too.
				     newsListResult.clear();
					newsListResult.addAll(listNews);
		}

				// Runs whether or not any ad was merged, so with empty ads or empty news this
				// behaves as mergeNewsList alone.
				mergeNewsList(newsList, newsListResult);
	}

	/**
	 * 删除广告链表的index 位置 的广告
	 * @param index
	 * @param listNews
	 * @return
	 */
	private News pollNewsAtPosition(int index, CopyOnWriteArrayList<News> listNews) {
		// Removes and returns the first ad whose position, less one when above 0, equals index;
		// returns null if none matches. Every item needs a non-null getAds().
		News n = null;
		// 获取到广告的位置的行 与当前参数的位置进行比对 如果获取到了就将当前位置的position 进行删除，获取不到不进行处理
		for (int i = 0; i < listNews.size(); i++) {
			int row = listNews.get(i).getAds().getIndex();
			if (row>0) {
				row = row - 1;
			}
			// Example: an ad with index 3 is taken when index is 2.
			if (index == row) {
				try {
					n = listNews.remove(i);
				} catch (Exception e) {

				}
				// Stops at the first match, so one call removes at most one ad.
				break;

			}else {
				continue;
			}

		}
		return n;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the Parcel constructor; only these eight values are written.
		dest.writeInt(this.page);
		dest.writeInt(this.index);
		dest.writeInt(this.indexRefresh);
		dest.writeInt(this.indexLoadmore);
		dest.writeInt(this.pageRefresh);
		dest.writeInt(this.pageLoadmore);
		dest.writeValue(this.isFirstRefresh);
		dest.writeValue(this.isRefresh);
	}

	public static final Creator<NetPageIndex> CREATOR = new Creator<NetPageIndex>() {
		@Override
		public NetPageIndex createFromParcel(Parcel in) {
			return new NetPageIndex(in);
		}

		@Override
		public NetPageIndex[] newArray(int size) {
			return new NetPageIndex[size];
		}
	};

	/**
	 * Puts every field back to its initial value and empties the pinned queue, so the next request
	 * counts as a first request again.
	 */
	public void reset() {
		page = 1;
		index = 0;
		indexRefresh = 0;
		indexLoadmore = 0;
		pageRefresh = -1;
		pageLoadmore = 1;
		isFirstRefresh = true;
		isRefresh = true;
		adIndexRefresh = 0;
		adIndexLoadmore = 0;
		pendingNews.clear();
		newsIndex = -1;
	}

	@Override
	public String toString() {
		return "NetPageIndex{\n" +
				"page=" + page +
				", \nindex=" + index +
				", \nindexRefresh=" +indexRefresh+
				",\nindexLoadmore=" + indexLoadmore +
				", \npageRefresh=" + pageRefresh +
				", \npageLoadmore=" + pageLoadmore +
				", \nisFirstRefresh=" + isFirstRefresh +
				", \nisRefresh=" + isRefresh +
				"}";
	}

	/**
	 * 插入一条刷新指示条
	 *
	 * 7 为自定义刷新的item 类型
	 *
	 * @param newsList 新闻实体
	 * @param size  接口返回的行数
	 * @param isRefresh  是否是刷新接口
	 * @param currentTime 刷新时间
	 */
	public void insertRefreshMarker(CopyOnWriteArrayList<News> newsList, int size,boolean isRefresh,long currentTime) {
		// Nothing happens on an empty list, not even the marker insert.
		if (!CommonUtils.isEmptyCollection(newsList)) {
			//删除item 防止多次刷新。item 残存
			for (News n:newsList) {
				// Drops any earlier marker (REFRESH_LIST with display type 7), so the list ends
				// with at most one; removal during the loop works on a snapshot.
				if (!CommonUtils.isNull(n) &&
						NewsLinkUIEnum.REFRESH_LIST==n.getNewsLinkUIEnum()&&7==n.getDisplayType()) {
					if (!CommonUtils.isEmptyCollection(newsList))
						newsList.remove(n);
				}
			}
			//插入item 到数据集合中 大于0 在 size 位置插入
			if (isRefresh && size > 0&&!isFirstRefresh()) {
				// Reached only for a refresh with size above 0 after the first request.
				News news = new News();
				news.setNewsLinkUIEnum( NewsLinkUIEnum.REFRESH_LIST);
				news.setDisplayType(7);
				// currentTime is passed as its decimal string, together with the pattern, to
				// DateUtils.formatTime.
				String s = DateUtils.formatTime(currentTime+"",
						"yyyy-MM-dd HH:mm:ss");
				news.setDisplayTime(s);
				// The marker goes at position size, just after the refreshed items that
				// mergeNewsList prepended; e.g. 10 new items on a list of 40 put it at index 10.
				// If size is not below the list length, it goes at the end.
				if (size<newsList.size()) {
				    newsList.add(size,news);
				} else {
					newsList.add(news);
				}

			}
		}
	}
}
