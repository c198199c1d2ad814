/*
 * Copies a parsed ADResponse into the player's Response, turning numeric strings into ints and
 * using -1 where a value is missing. When status is "0" it builds an AdInfo. Position 701 yields
 * video ads from media of type "1", position 705 yields picture ads from media of type "2", and
 * every other position is ignored.
 */
package com.mirono.epg.player.ad.vo;

import com.mirono.epg.player.ad.AdInfo;
import com.mirono.epg.player.ad.PicAd;
import com.mirono.epg.player.ad.Response;
import com.mirono.epg.player.ad.VideoAd;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ADResponseToResponseConverter {

	public static Response convert(Response response, ADResponse adResponse) {
		if (response == null || adResponse == null) {
			throw new RuntimeException(
					"response or adresponse cannot be null.");
		}
		// Only a null becomes -1; a non-numeric string makes parseInt throw NumberFormatException.
		response.status = Integer
				.parseInt((adResponse.status == null) ? "-1"
						: adResponse.status);
		response.delaydeduct = Integer
				.parseInt((adResponse.delaydeduct == null) ? "-1"
						: adResponse.delaydeduct);
		response.pid = Integer
				.parseInt((adResponse.pid == null) ? "-1" : adResponse.pid);
		response.play_url = adResponse.play_url;
		response.reqno = adResponse.reqno;
		response.resultdesc = adResponse.resultdesc;
		// An AdInfo is attached only when status is "0"; otherwise response.adinfo keeps whatever
		// it held before.
		if (adResponse.status != null && adResponse.status.equals("0")) {
			AdInfo adinfo = new AdInfo();
			response.adinfo = adinfo;
			List<ADPos> poses = adResponse.adPoses;
			if (poses != null) {
				for (ADPos adPos : poses) {
					int pos = Integer
							.parseInt((adPos.pos == null) ? "-1" : adPos.pos);
					int inserttime = Integer
							.parseInt((adPos.starttime == null) ? "-1"
									: adPos.starttime);
					List<ADMediaInfo> adMediaInfos = adPos.mediaInfos;
					switch (pos) {
					case AdType.AD_START:
						// A fresh list is made for each 701 position, so a later 701 position
						// replaces the videos of an earlier one. The picture list, by contrast, is
						// created once and shared by all 705 positions.
						adinfo.videolist = new ArrayList<VideoAd>();
						for (ADMediaInfo adMediaInfo : adMediaInfos) {
							if ("1".equals(adMediaInfo.type.trim())) {
								VideoAd videoAd = new VideoAd();
								videoAd.inserttime = inserttime;
								videoAd.length = Integer
										.parseInt((adMediaInfo.length == null) ? "-1"
												: adMediaInfo.length);
								videoAd.txt = adMediaInfo.content;
								videoAd.video = adMediaInfo.data;
								videoAd.videoid = adMediaInfo.amid;
								// Each ad starts where the previous one ended. With starttime 10
								// and lengths 15 and 5, the ads get inserttime 10 and then 25. A
								// missing length adds -1.
								inserttime = inserttime
										+ Integer
												.parseInt((adMediaInfo.length == null) ? "-1"
														: adMediaInfo.length);
								adinfo.videolist.add(videoAd);
							}
						}
						break;
					case AdType.AD_SCENE:
						if (adinfo.piclist == null) {
							adinfo.piclist = new ArrayList<PicAd>();
						}
						for (ADMediaInfo adMediaInfo : adMediaInfos) {
							if ("2".equals(adMediaInfo.type.trim())) {
								PicAd picAd = new PicAd();
								picAd.inserttime = inserttime;
								picAd.length = Integer
										.parseInt((adMediaInfo.length == null) ? "-1"
												: adMediaInfo.length);
								picAd.pic = adMediaInfo.data;
								inserttime = inserttime
										+ Integer
												.parseInt((adMediaInfo.length == null) ? "-1"
														: adMediaInfo.length);
								adinfo.piclist.add(picAd);
							}
						}
						break;
					default:

						break;
					}

				}
			}
		}
		return response;
	}

}
