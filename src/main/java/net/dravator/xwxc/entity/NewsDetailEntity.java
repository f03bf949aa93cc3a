/*
 * Holds one news article's detail as string fields with plain getters and setters. No field has an
 * initializer, so each is null until set. Most fields are capitalized, which lets setters assign
 * without this. since the parameters differ only in case; id, addtime and hasVod are lowercase and
 * use this.
 */
package net.dravator.xwxc.entity;

/**
 * 新闻详情实体类
 * 
 * 
 */
public class NewsDetailEntity {

	/**
	 * 主表表ID: ID 主标题的编号: Title 副标题编号: SubTitle 新闻列表图片url: ImgUrl iPhone用图片url:
	 * IphoneUrl 新闻正文: NewsContent 评论: Comment 上传标识,-1表示只有文字内容,0表示有图,1表示有图+语音
	 * 2表示有图+语音+视频: Attribute 推荐标识: AttributeOfNew 发布日期：ReleaseDate 添加日期：addtime
	 * 来源: NewsSource 发布人: AdmName 微播地址：WeBoPath
	 */
	private String id;
	private String Title;
	private String SubTitle;
	private String ImgUrl;
	private String IphoneUrl;
	private String NewsContent;
	private String Comment;
	/**
	 * The upload level from the list above is kept as text, so compare strings, e.g.
	 * "-1".equals(getAttribute()) for text only.
	 */
	private String Attribute;
	private String AttributeOfNew;
	/**
	 * ReleaseDate and addtime are separate text values; nothing here parses them or keeps them in
	 * order.
	 */
	private String ReleaseDate;
	private String addtime;
	private String NewsSource;
	private String AdmName;
	private String WeBoPath;
	/**
	 * Its flag format is not fixed here. It is set independently of VodUrl, so the two can
	 * disagree unless callers set both.
	 */
	private String hasVod;// 是否包含视频

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSubTitle() {
		return SubTitle;
	}

	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public String getIphoneUrl() {
		return IphoneUrl;
	}

	public void setIphoneUrl(String iphoneUrl) {
		IphoneUrl = iphoneUrl;
	}

	public String getNewsContent() {
		return NewsContent;
	}

	public void setNewsContent(String newsContent) {
		NewsContent = newsContent;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getAttribute() {
		return Attribute;
	}

	public void setAttribute(String attribute) {
		Attribute = attribute;
	}

	public String getAttributeOfNew() {
		return AttributeOfNew;
	}

	public void setAttributeOfNew(String attributeOfNew) {
		AttributeOfNew = attributeOfNew;
	}

	public String getReleaseDate() {
		return ReleaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		ReleaseDate = releaseDate;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getNewsSource() {
		return NewsSource;
	}

	public void setNewsSource(String newsSource) {
		NewsSource = newsSource;
	}

	public String getAdmName() {
		return AdmName;
	}

	public void setAdmName(String admName) {
		AdmName = admName;
	}

	public String getWeBoPath() {
		return WeBoPath;
	}

	public void setWeBoPath(String weBoPath) {
		WeBoPath = weBoPath;
	}

	public String getHasVod() {
		return hasVod;
	}

	public void setHasVod(String hasVod) {
		this.hasVod = hasVod;
	}

	/**
	 * Declared after the accessors above; Java resolves fields by name regardless of their
	 * position in the class body.
	 */
	private String VodUrl;

	public String getVodUrl() {
		return VodUrl;
	}

	public void setVodUrl(String vodUrl) {
		VodUrl = vodUrl;
	}
	
	
}
