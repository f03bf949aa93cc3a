/*
 * Holds one draft article as fourteen string fields with plain getters and setters, following the
 * column list above. Every field starts empty except the two media flags, which start as "0", so a
 * new draft reports no image and no video.
 */
package net.dravator.xwxc.entity;

public class LongDraftEntity {
	//LONGDRAFTID 主键
	//NSTITLE  标题
	//NSNEWSCONTENT 新闻正文
	//RELEASEDATE 发布时间
	//NSNEWSSOURCE新闻来源(作者)
	//NSHASIMG 是否包含图片 0:没有,1:有
	//NSHASVOD 是否包含视频 0:没有,1:有
	//NSIMGURL 主图图片URL
	//NSVODURL 视频URL
	//NSINTRO 宣传语
	//NSREMARKS 备注
	//NSWXSHREUSRL 微信分享地址
	//NSSHARETEXTMAX 分享长文案
	//NSSHARETEXTMIN 分享短文案
	
	private String id = "";
	private String nsTitle = "";
	private String nsNewsContent = "";
	/**
	 * Kept as text; nothing here parses or validates the date.
	 */
	private String releaseDate = "";
	private String nsNewsSource = "";
	/**
	 * The flags are strings, so test them as text, e.g. "1".equals(getNsHasImg()), not by parsing.
	 */
	private String nsHasImg = "0";
	private String nsHasVod = "0";
	/**
	 * Setting a URL does not touch the matching flag, and setting a flag does not touch the URL;
	 * callers must keep nsHasImg with nsImgUrl and nsHasVod with nsVodUrl in step.
	 */
	private String nsImgUrl = "";
	private String nsVodUrl = "";
	private String nsIntro = "";
	private String nsRemarks = "";
	private String nsWxShareUrl = "";
	/**
	 * The long and short share texts are independent; nothing limits their length or ties one to
	 * the other.
	 */
	private String nsShareTextMax = "";
	private String nsShareTextMin = "";
	
	public String getId() {
		return id;
	}
	/**
	 * Setters store any value, null included, replacing the non-null default.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getNsTitle() {
		return nsTitle;
	}
	public void setNsTitle(String nsTitle) {
		this.nsTitle = nsTitle;
	}
	public String getNsNewsContent() {
		return nsNewsContent;
	}
	public void setNsNewsContent(String nsNewsContent) {
		this.nsNewsContent = nsNewsContent;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getNsNewsSource() {
		return nsNewsSource;
	}
	public void setNsNewsSource(String nsNewsSource) {
		this.nsNewsSource = nsNewsSource;
	}
	public String getNsHasImg() {
		return nsHasImg;
	}
	public void setNsHasImg(String nsHasImg) {
		this.nsHasImg = nsHasImg;
	}
	public String getNsHasVod() {
		return nsHasVod;
	}
	public void setNsHasVod(String nsHasVod) {
		this.nsHasVod = nsHasVod;
	}
	public String getNsImgUrl() {
		return nsImgUrl;
	}
	public void setNsImgUrl(String nsImgUrl) {
		this.nsImgUrl = nsImgUrl;
	}
	public String getNsVodUrl() {
		return nsVodUrl;
	}
	public void setNsVodUrl(String nsVodUrl) {
		this.nsVodUrl = nsVodUrl;
	}
	public String getNsIntro() {
		return nsIntro;
	}
	public void setNsIntro(String nsIntro) {
		this.nsIntro = nsIntro;
	}
	public String getNsRemarks() {
		return nsRemarks;
	}
	public void setNsRemarks(String nsRemarks) {
		this.nsRemarks = nsRemarks;
	}
	public String getNsWxShareUrl() {
		return nsWxShareUrl;
	}
	public void setNsWxShareUrl(String nsWxShareUrl) {
		this.nsWxShareUrl = nsWxShareUrl;
	}
	public String getNsShareTextMax() {
		return nsShareTextMax;
	}
	public void setNsShareTextMax(String nsShareTextMax) {
		this.nsShareTextMax = nsShareTextMax;
	}
	public String getNsShareTextMin() {
		return nsShareTextMin;
	}
	public void setNsShareTextMin(String nsShareTextMin) {
		this.nsShareTextMin = nsShareTextMin;
	}
}
