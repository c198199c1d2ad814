/*
 * Holds one film's catalogue record as plain strings, with a getter and setter for each field and
 * no logic beyond them. DetailParser fills the fields named after Film attributes and the text of
 * child elements such as FilmName and Actor. The remaining fields are set only through their
 * setters, and isFavorite is the only field with a non-null default.
 */
package com.mirono.epg.corelib.model.movies;

import java.io.Serializable;

public class Film implements Serializable {
	/**
	 * An explicit serialVersionUID of 1 keeps serialized Films readable across compatible field
	 * changes; getSerialversionuid() returns this same value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Filled from the FilmID attribute with no check that it is present, so a response without it
	 * leaves this null.
	 */
	private String FilmID;

	private String FilmSize;

	/**
	 * Comes from the Film element and is separate from ContentSet's ContentCount attribute, which
	 * DetailParser stores on the Detail instead.
	 */
	private String ContentCount;

	private String SourceID;

	private String Area;

	private String FilmFormat;

	private String ImgUrl;

	/**
	 * Filled from its own attribute, apart from ImgUrl; ImgUrlZ further down is not set by
	 * DetailParser.
	 */
	private String ImgUrlB;

	private String Language;

	private String SourceName;

	private String SourceUrl;

	private String LongTime;

	private String Mark;

	private String FilmType;

	/**
	 * Hd, Year, Grade and the other fields that look numeric stay raw text; nothing here parses or
	 * validates them.
	 */
	private String Hd;

	private String Year;

	/**
	 * Filled from the attribute spelled Mtype through setMType().
	 */
	private String MType;

	private String Mid;

	private String Grade;

	private String PreviewLength;

	/**
	 * This field and the fields down to RelatedTag come from child-element text read with
	 * nextText(), so an empty element gives an empty string rather than null.
	 */
	private String FilmName;

	private String Actor;

	private String Description;

	private String Director;

	private String WatchFocus;

	private String Introduction;

	private String RelatedTag;

	/**
	 * DetailParser sets none of the fields from here to relateColumnImgS, nor MoviePrice,
	 * ContentTrueCount or Stype, so they stay null unless a caller sets them.
	 */
	private String episodCount;

	/**
	 * Like episodCount it is kept as text, and nothing here relates the current count to the
	 * total.
	 */
	private String currentEpisodeCount;

	private String relateName;

	private String relateImgB;

	private String relateImgS;

	private String ImgUrlZ;

	private String ContentType;

	private String Template;

	private String InterfaceUrl;

	private String relateColumnImgB;

	private String relateColumnImgS;

	// 是否被收藏 该字段非接口返回
	private String isFavorite = "";

	private String MoviePrice;

	/**
	 * ContentTrueCount and Stype are declared below their accessors; field order in the source
	 * affects neither access nor default serialization.
	 */
	public String getContentTrueCount() {
		return ContentTrueCount;
	}

	public void setContentTrueCount(String contentTrueCount) {
		ContentTrueCount = contentTrueCount;
	}

	private String ContentTrueCount;

	public String getStype() {
		return Stype;
	}

	public void setStype(String stype) {
		Stype = stype;
	}

	private String Stype;

	/**
	 * Starts as the empty string, not null, so callers can use string methods on it before
	 * setIsFavorite runs; passing null to the setter removes that guarantee.
	 */
	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getRelateColumnImgS() {
		return relateColumnImgS;
	}

	public void setRelateColumnImgS(String relateColumnImgS) {
		this.relateColumnImgS = relateColumnImgS;
	}

	public String getRelateColumnImgB() {
		return relateColumnImgB;
	}

	public void setRelateColumnImgB(String relateColumnImgB) {
		this.relateColumnImgB = relateColumnImgB;
	}

	public String getImgUrlZ() {
		return ImgUrlZ;
	}

	public void setImgUrlZ(String imgUrlZ) {
		ImgUrlZ = imgUrlZ;
	}

	public String getContentType() {
		return ContentType;
	}

	public void setContentType(String contentType) {
		ContentType = contentType;
	}

	public String getTemplate() {
		return Template;
	}

	public void setTemplate(String template) {
		Template = template;
	}

	public String getInterfaceUrl() {
		return InterfaceUrl;
	}

	public void setInterfaceUrl(String interfaceUrl) {
		InterfaceUrl = interfaceUrl;
	}

	public String getRelateImgS() {
		return relateImgS;
	}

	public void setRelateImgS(String relateImgS) {
		this.relateImgS = relateImgS;
	}

	public String getRelateImgB() {
		return relateImgB;
	}

	public void setRelateImgB(String relateImgB) {
		this.relateImgB = relateImgB;
	}

	public String getRelateName() {
		return relateName;
	}

	public void setRelateName(String relateName) {
		this.relateName = relateName;
	}

	public String getCurrentEpisodeCount() {
		return currentEpisodeCount;
	}

	public void setCurrentEpisodeCount(String currentEpisodeCount) {
		this.currentEpisodeCount = currentEpisodeCount;
	}

	public String getEpisodCount() {
		return episodCount;
	}

	public void setEpisodCount(String episodCount) {
		this.episodCount = episodCount;
	}

	public String getRelatedTag() {
		return RelatedTag;
	}

	public void setRelatedTag(String relatedTag) {
		RelatedTag = relatedTag;
	}

	public String getFilmID() {
		return FilmID;
	}

	public void setFilmID(String filmID) {
		FilmID = filmID;
	}

	public String getFilmSize() {
		return FilmSize;
	}

	public void setFilmSize(String filmSize) {
		FilmSize = filmSize;
	}

	public String getContentCount() {
		return ContentCount;
	}

	public void setContentCount(String contentCount) {
		ContentCount = contentCount;
	}

	public String getSourceID() {
		return SourceID;
	}

	public void setSourceID(String sourceID) {
		SourceID = sourceID;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getFilmFormat() {
		return FilmFormat;
	}

	public void setFilmFormat(String filmFormat) {
		FilmFormat = filmFormat;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getImgUrlB() {
		return ImgUrlB;
	}

	public void setImgUrlB(String imgUrlB) {
		ImgUrlB = imgUrlB;
	}

	public String getLanguage() {
		return Language;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public String getSourceName() {
		return SourceName;
	}

	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}

	public String getSourceUrl() {
		return SourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		SourceUrl = sourceUrl;
	}

	public String getLongTime() {
		return LongTime;
	}

	public void setLongTime(String longTime) {
		LongTime = longTime;
	}

	public String getMark() {
		return Mark;
	}

	public void setMark(String mark) {
		Mark = mark;
	}

	public String getFilmType() {
		return FilmType;
	}

	public void setFilmType(String filmType) {
		FilmType = filmType;
	}

	public String getHd() {
		return Hd;
	}

	public void setHd(String hd) {
		Hd = hd;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getMType() {
		return MType;
	}

	public void setMType(String mType) {
		MType = mType;
	}

	public String getMid() {
		return Mid;
	}

	public void setMid(String mid) {
		Mid = mid;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getPreviewLength() {
		return PreviewLength;
	}

	public void setPreviewLength(String previewLength) {
		PreviewLength = previewLength;
	}

	public String getFilmName() {
		return FilmName;
	}

	public void setFilmName(String filmName) {
		FilmName = filmName;
	}

	public String getActor() {
		return Actor;
	}

	public void setActor(String actor) {
		Actor = actor;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDirector() {
		return Director;
	}

	public void setDirector(String director) {
		Director = director;
	}

	public String getWatchFocus() {
		return WatchFocus;
	}

	public void setWatchFocus(String watchFocus) {
		WatchFocus = watchFocus;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	/**
	 * Static, so it reads the class constant rather than any state of an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The price is kept as text like every other field, so callers must parse it themselves.
	 */
	public String getMoviePrice() {
		return MoviePrice;
	}

	public void setMoviePrice(String moviePrice) {
		MoviePrice = moviePrice;
	}

}
