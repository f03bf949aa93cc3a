/*
 * Exposes each server call as a static method that builds a request-builder object from its
 * arguments, turns it into a Volley Request with createRequest, and passes that Request to
 * RequestManager.addRequest. No method returns a value or keeps state. The ResponseListener goes
 * into the builder's constructor, not into a field here. Arguments are forwarded by position with
 * no checks, so null, empty or misordered strings reach the builder unchanged. Because nearly all
 * parameters are Strings, swapping two of them still compiles. Each call creates a new Request, so
 * two calls produce two requests.
 */
package net.dravator.xwxc.activity.webservice.api;

import com.android.volley.Request;

import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.request.AddGroupMemberReq;
import net.dravator.xwxc.activity.webservice.request.ApplyJoinGroupReq;
import net.dravator.xwxc.activity.webservice.request.AvatarReq;
import net.dravator.xwxc.activity.webservice.request.BindPhoneReq;
import net.dravator.xwxc.activity.webservice.request.ChangePwdReq;
import net.dravator.xwxc.activity.webservice.request.CheckCodeReq;
import net.dravator.xwxc.activity.webservice.request.CheckCreateGroupReq;
import net.dravator.xwxc.activity.webservice.request.CheckSessionReq;
import net.dravator.xwxc.activity.webservice.request.CheckUpdateReq;
import net.dravator.xwxc.activity.webservice.request.CollectReq;
import net.dravator.xwxc.activity.webservice.request.CountAdvReq;
import net.dravator.xwxc.activity.webservice.request.CreateGroupReq;
import net.dravator.xwxc.activity.webservice.request.DissolveGroupReq;
import net.dravator.xwxc.activity.webservice.request.FeedBackReq;
import net.dravator.xwxc.activity.webservice.request.GetAddGoupMembersReq;
import net.dravator.xwxc.activity.webservice.request.GetCityReq;
import net.dravator.xwxc.activity.webservice.request.GroupChatGroupInfoReq;
import net.dravator.xwxc.activity.webservice.request.GroupDetailReq;
import net.dravator.xwxc.activity.webservice.request.GroupMemberReq;
import net.dravator.xwxc.activity.webservice.request.HandApplyReq;
import net.dravator.xwxc.activity.webservice.request.HotkeyReq;
import net.dravator.xwxc.activity.webservice.request.LoginReq;
import net.dravator.xwxc.activity.webservice.request.LogoutReq;
import net.dravator.xwxc.activity.webservice.request.MessageDelReq;
import net.dravator.xwxc.activity.webservice.request.MessageListReq;
import net.dravator.xwxc.activity.webservice.request.ModifyPhoneReq;
import net.dravator.xwxc.activity.webservice.request.ModifyPwdReq;
import net.dravator.xwxc.activity.webservice.request.OssInfoReq;
import net.dravator.xwxc.activity.webservice.request.PerfectReq;
import net.dravator.xwxc.activity.webservice.request.PrivateChatUserInfoReq;
import net.dravator.xwxc.activity.webservice.request.PublishReportRequest;
import net.dravator.xwxc.activity.webservice.request.QuitGroupReq;
import net.dravator.xwxc.activity.webservice.request.RankReq;
import net.dravator.xwxc.activity.webservice.request.RegisterReq;
import net.dravator.xwxc.activity.webservice.request.RemoveUserAuthorReq;
import net.dravator.xwxc.activity.webservice.request.ReportDetailCommentReq;
import net.dravator.xwxc.activity.webservice.request.SceneDetailReq;
import net.dravator.xwxc.activity.webservice.request.SceneGroupListReq;
import net.dravator.xwxc.activity.webservice.request.SceneLiveReq;
import net.dravator.xwxc.activity.webservice.request.SceneReq;
import net.dravator.xwxc.activity.webservice.request.SceneReq2;
import net.dravator.xwxc.activity.webservice.request.SceneSearchReq;
import net.dravator.xwxc.activity.webservice.request.SceneSignReq;
import net.dravator.xwxc.activity.webservice.request.SendCodeReq;
import net.dravator.xwxc.activity.webservice.request.ShareCallReq;
import net.dravator.xwxc.activity.webservice.request.TestReq;
import net.dravator.xwxc.activity.webservice.request.ThirdAuthReq;
import net.dravator.xwxc.activity.webservice.request.TransCodeReq;
import net.dravator.xwxc.activity.webservice.request.UpdateImageReq;
import net.dravator.xwxc.activity.webservice.request.UserCollectReq;
import net.dravator.xwxc.activity.webservice.request.UserInfoReq;
import net.dravator.xwxc.activity.webservice.request.UserReportListReq;
import net.dravator.xwxc.activity.webservice.request.UserSignReq;
import net.dravator.xwxc.activity.webservice.request.WatchAndChatReq;
import net.dravator.xwxc.activity.webservice.request.WriteOrReplyCommentReq;
import net.dravator.xwxc.activity.webservice.request.ZanReq;

/**
 * 统一封装Web Service api接口
 */
public class WebServiceApi {

	/**
	 * 获取短信验证码
	 */
	public static void sendSmsCode(ResponseListener listener, String phone, String type) {
		// phone and type are forwarded untouched, and the phone format is not checked here, so any
		// validation must happen before this call.
		Request request = new SendCodeReq(listener, phone, type).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 验证验证码
	 */
	public static void checkSmsCode(ResponseListener listener, String phone, String code) {
		// Nothing here compares the code; phone and code are forwarded to CheckCodeReq in that
		// order.
		Request request = new CheckCodeReq(listener, phone, code).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 注册
	 */
	public static void register(ResponseListener listener, String phone, String password) {
		// The password string is passed exactly as received; this method does not transform it.
		Request request = new RegisterReq(listener, phone, password).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 登录
	 */
	public static void login(ResponseListener listener, String phone, String password, String deviceName, String osVer,
			String appVer,String devicetoken) {
		// This is the seven-argument overload, which Java picks over the two-argument login by
		// argument count; device name, OS version, app version and device token follow the
		// credentials in this order.
		Request request = new LoginReq(listener, phone, password, deviceName, osVer, appVer,devicetoken)
				.createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 修改密码
	 */
	public static void changePassword(ResponseListener listener, String userNo, String newPwd, String newPwd2,
			String phone, String authCode) {
		// Both newPwd and newPwd2 are forwarded, and this method does not compare them, so a
		// mismatch passes straight through to ChangePwdReq along with phone and authCode.
		Request request = new ChangePwdReq(listener, userNo, newPwd, newPwd2, phone, authCode).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 排行榜
	 */
	public static void getRank(ResponseListener listener) {
		// Only the listener is needed to build this request; no query values are sent from here.
		Request request = new RankReq(listener).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 注销
	 */
	public static void logout(ResponseListener listener, String userNo) {
		// Only userNo is sent; this method touches no local session data, so any local sign-out
		// work must be done by the caller.
		Request request = new LogoutReq(listener, userNo).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 修改密码
	 */
	public static void modifyPassword(ResponseListener listener, String phone,String newPwd) {
		// Unlike changePassword, this builds a ModifyPwdReq from just phone and one new password,
		// with no confirmation copy, userNo or auth code.
		Request request = new ModifyPwdReq(listener, phone,newPwd).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 修改手机号
	 */
	public static void modifyPhone(ResponseListener listener, String phone,String userNo) {
		// The argument order is phone then userNo, the reverse of most methods here, and
		// ModifyPhoneReq receives them in that same order.
		Request request = new ModifyPhoneReq(listener, phone,userNo).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 上传头像
	 */
	public static void uploadAvatar(ResponseListener listener, String userNo, String fileName, String base64) {
		// base64 must already hold the encoded image; this method does no encoding or size check,
		// so a large image travels as one large string.
		Request request = new AvatarReq(listener, userNo, fileName, base64).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 用户信息
	 */
	public static void getUserInfo(ResponseListener listener, String userNo) {
		// Fetches by userNo alone; a null userNo is forwarded as null.
		Request request = new UserInfoReq(listener, userNo).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 我的报道列表
	 */
	public static void getUserReportList(ResponseListener listener, String userNo,String pageNo,String status,String sceneId) {
		// pageNo is a String, so the caller formats the page number, for example "1" for the first
		// page; status and sceneId follow it unchanged.
		Request request = new UserReportListReq(listener, userNo,pageNo,status,sceneId).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 完善用户信息
	 */
	public static void perfectUserInfo(ResponseListener listener, String userNo,String name,String idCardNo,String address,String profile,String sex) {
		// Six profile fields follow userNo in a fixed order; since all are Strings, passing
		// idCardNo and address swapped would compile and send wrong data.
		Request request = new PerfectReq(listener, userNo,name,idCardNo,address,profile,sex).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 获取现场
	 */
	public static void getScene(ResponseListener listener, String lat, String lng, String cityCode) {
		// Coordinates arrive as Strings such as "30.5" and "114.3"; no parsing or range check is
		// done, so the caller decides the precision that is sent.
		Request request = new SceneReq(listener, lat, lng, cityCode).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 获取现场
	 */
	public static void getSceneV2(ResponseListener listener, String lat, String lng, String cityCode) {
		// Takes the same parameters as getScene but builds SceneReq2, so switching between the two
		// changes only the request class, not the call site.
		Request request = new SceneReq2(listener, lat, lng, cityCode).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 采集，取消采集
	 */
	public static void userCollect(ResponseListener listener, String userNo,String sceneId) {
		// This method stores nothing, so whether a given call collects or uncollects is not
		// decided in this class.
		Request request = new UserCollectReq(listener, userNo,sceneId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 签到
	 */
	public static void signScene(ResponseListener listener, String userNo,String sceneId) {
		// Sends only userNo and sceneId; compare userSign, which also carries distance, content
		// and media paths.
		Request request = new SceneSignReq(listener, userNo,sceneId).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 现场直播
	 */
	public static void getSceneLive(ResponseListener listener, String sceneId,String lat,
			String lng, String userNo, String timeLatest, String timeOldest) {
		// timeLatest and timeOldest are forwarded as given; this method neither orders nor
		// validates the two bounds.
		Request request = new SceneLiveReq(listener, sceneId, lat,
				lng, userNo, timeLatest, timeOldest).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 看与聊
	 */
	public static void watchAndChat(ResponseListener listener, String userNo, String sceneId) {
		// userNo comes before sceneId, matching the order in which WatchAndChatReq's constructor
		// is called.
		Request request = new WatchAndChatReq(listener, userNo,sceneId).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 获取现场详情
	 */
	public static void getSceneDetail(ResponseListener listener, String userNo,String sceneId) {
		// Uses the same userNo and sceneId pair as watchAndChat but a different request class.
		Request request = new SceneDetailReq(listener,userNo,sceneId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 获取报道评论列表
	 */
	public static void getReportDetailComment(ResponseListener listener, String userNo,String sceneId,String pageNo) {
		// pageNo is the last argument here but comes right after userNo in getMessageList and
		// collect, so callers must match each signature.
		Request request = new ReportDetailCommentReq(listener,userNo,sceneId,pageNo).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 点赞
	 */
	public static void giveLike(ResponseListener listener, String type,String sceneId,String targetId,String commentNo,String userNo) {
		// userNo comes last here, unlike most methods; type, sceneId, targetId and commentNo
		// precede it in the order ZanReq's constructor takes them.
		Request request = new ZanReq(listener, type,sceneId,targetId,commentNo,userNo).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 发表报道评论
	 */
	public static void writeOrReplyComment(ResponseListener listener, String userNo,String type,
			String sceneId,String reportId,String content,String userName,
			String userPhone,String typeParaId,String typeParaUseName,String address) {
		// Eleven String arguments are forwarded by position; a swapped pair such as content and
		// userName compiles silently, so keep call sites aligned with this order.
		Request request = new WriteOrReplyCommentReq(listener, userNo,type,sceneId,reportId,content,userName,userPhone,typeParaId,typeParaUseName,address).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 现场搜索
	 */
	public static void searchScene(ResponseListener listener, String keyword) {
		// The keyword is forwarded as is; an empty string is sent rather than rejected.
		Request request = new SceneSearchReq(listener, keyword).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 热搜词
	 */
	public static void getHotkeys(ResponseListener listener) {
		// Built from the listener alone; no filter or paging value is sent.
		Request request = new HotkeyReq(listener).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 消息列表
	 * @param listener
	 * @param userNo
	 * @param pageNo
	 */
	public static void getMessageList(ResponseListener listener, String userNo, String pageNo) {
		// As in the other list calls, pageNo is passed as text, so any page arithmetic happens in
		// the caller.
		Request request = new MessageListReq(listener, userNo, pageNo).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 收藏列表
	 * @param listener
	 * @param userNo
	 * @param pageNo
	 */
	public static void collect(ResponseListener listener, String userNo, String pageNo,String status){
		// Builds a CollectReq from userNo, pageNo and status, with status forwarded as the fourth
		// argument.
		Request request = new CollectReq(listener, userNo, pageNo,status).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 获取群组列表
	 * @param listener
	 * @param userNo
	 * @param sceneId
	 */
	public static void getSceneGroupList(ResponseListener listener, String userNo, String sceneId) {
		// Both keys are forwarded without checks, so a null sceneId reaches SceneGroupListReq as
		// null.
		Request request = new SceneGroupListReq(listener, userNo, sceneId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 检查是否允许创建群组
	 * @param listener
	 * @param userNo
	 * @param sceneId
	 */
	public static void checkCreateGroup(ResponseListener listener, String userNo, String sceneId) {
		// This method only sends the check; createGroup is a separate call and does not invoke it.
		Request request = new CheckCreateGroupReq(listener, userNo, sceneId)
				.createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 群组详情
	 * @param listener
	 * @param userNo
	 * @param groupId
	 */
	public static void getGroupDetail(ResponseListener listener, String userNo, String groupId){
		// userNo is sent alongside groupId, in that order.
		Request request = new GroupDetailReq(listener, userNo, groupId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 用户签到
	 */
	public static void userSign(ResponseListener listener, String userId,String sceneId,
			String distance,String isSupply,String content,String signType,
			String filePath,String audioPath) {
		// Eight Strings follow the listener; filePath and audioPath are passed as path text, and
		// this method opens neither file.
		Request request = new UserSignReq(listener, userId,sceneId,distance,isSupply,content,signType,filePath,audioPath).createRequest();
		RequestManager.addRequest(request);
	}

	
	/**
	 * 加入群组申请
	 * @param listener
	 * @param userNo
	 * @param groupId
	 */
	public static void handApply(ResponseListener listener, String userNo, String groupId){
		// HandApplyReq takes only userNo and groupId, whereas applyJoinGroup also sends sceneId.
		Request request = new HandApplyReq(listener, userNo, groupId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 消息删除
	 * @param listener
	 * @param userNo
	 * @param id
	 */
	public static void deleteMessage(ResponseListener listener,String type, String userNo, String id) {
		// The signature order is type, userNo, id, and MessageDelReq receives them in that same
		// order.
		Request request = new MessageDelReq(listener,type, userNo, id).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 创建群组
	 * @param listener
	 * @param userNo
	 * @param sceneId
	 * @param groupName
	 * @param publicity
	 * @param desc
	 * @param members
	 */
	public static void createGroup(ResponseListener listener, String userNo, String sceneId,
			String groupName, String publicity, String desc,String lat,String lng,
			String members) {
		// lat and lng sit between desc and members, matching CreateGroupReq's argument order;
		// members is a single String, so any list must already be joined by the caller.
		Request request = new CreateGroupReq(listener, userNo, sceneId, groupName,
				publicity, desc, lat, lng, members).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 群成员
	 * @param listener
	 * @param groupId
	 */
	public static void getGroupMembers(ResponseListener listener, String groupId){
		// Looks up members by groupId alone, without a userNo.
		Request request = new GroupMemberReq(listener, groupId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 申请加入群组
	 * @param listener
	 * @param userNo
	 * @param sceneId
	 * @param groupId
	 */
	public static void applyJoinGroup(ResponseListener listener, String userNo, String sceneId, String groupId){
		// Three keys are sent in the order userNo, sceneId, groupId.
		Request request = new ApplyJoinGroupReq(listener, userNo, sceneId, groupId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 退出群组
	 * @param listener
	 * @param userNo
	 * @param groupId
	 */
	public static void quitGroup(ResponseListener listener, String userNo, String groupId){
		// QuitGroupReq and DissolveGroupReq take identical arguments, so only the method chosen
		// tells leaving apart from dissolving.
		Request request = new QuitGroupReq(listener, userNo, groupId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 解散群组
	 * @param listener
	 * @param userNo
	 * @param groupId
	 */
	public static void dissolveGroup(ResponseListener listener, String userNo, String groupId){
		// Uses the same userNo and groupId inputs as quitGroup; only the request class differs.
		Request request = new DissolveGroupReq(listener, userNo, groupId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 获取添加群成员列表
	 * @param listener
	 * @param groupId
	 * @param sceneId
	 */
	public static void getAddGroupMembers(ResponseListener listener, String groupId, String sceneId){
		// No userNo is sent, and groupId precedes sceneId.
		Request request = new GetAddGoupMembersReq(listener, groupId, sceneId).createRequest();
		RequestManager.addRequest(request);
	}

	/**
	 * 群主批量添加群成员
	 * @param listener
	 * @param userNo
	 * @param sceneId
	 * @param groupId
	 * @param members
	 */
	public static void addGroupMember(ResponseListener listener, String userNo, String sceneId,
			String groupId, String members, String distance,String lat,String lng) {
		// members, distance, lat and lng follow groupId; all are Strings, so distance and
		// coordinates are sent in whatever text form the caller gives.
		Request request = new AddGroupMemberReq(listener, userNo, sceneId, groupId,
				members, distance, lat, lng).createRequest();
		RequestManager.addRequest(request);
	}

	
	/**
	 * 获取私聊信息
	 * @param listener
	 * @param userNo
	 */
	public static void getPrivateChatUserInfo(ResponseListener listener, String userNo){
		// Built from userNo alone.
		Request request = new PrivateChatUserInfoReq(listener, userNo).createRequest();
		RequestManager.addRequest(request);
	}
	/**
	 * 获取群聊信息
	 * @param listener
	 * @param groupId
	 */
	public static void getGroupChatInfo(ResponseListener listener, String groupId){
		// Built from groupId alone, mirroring getPrivateChatUserInfo.
		Request request = new GroupChatGroupInfoReq(listener, groupId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 意见反馈
	 * @param listener
	 * @param userNo
	 * @param name
	 * @param phone
	 * @param content
	 * @param email
	 * @param qq
	 */
	public static void feedback(ResponseListener listener, String userNo, String name,
			String phone, String content, String email,String qq) {
		// Six strings follow the listener; fields such as email and qq are forwarded even when
		// null or empty.
		Request request = new FeedBackReq(listener, userNo, name, phone, content, email,qq).createRequest();
		RequestManager.addRequest(request);
	}
	
	
	/**
	 * 获取城市列表
	 * @param listener
	 */
	public static void getCity(ResponseListener listener) {
		// Built from the listener alone, with no region or filter value.
		Request request = new GetCityReq(listener).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 分享+1
	 * @param listener
	 * @param type
	 */
	public static void shareCall(ResponseListener listener,String type) {
		// type is the only input; nothing here limits how often it is sent, so each call builds a
		// new ShareCallReq.
		Request request = new ShareCallReq(listener,type).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 检查更新
	 */
	public static void checkUpdate(ResponseListener listener,String userNo,String deviceToken,
			String phone,String phoneType,String token,String appVer,
			String startTimes,String tokenTime,String osVer) {
		// Nine Strings are forwarded by position; startTimes and tokenTime are text, so their
		// format is whatever the caller supplies.
		Request request = new CheckUpdateReq(listener,userNo,deviceToken,phone,phoneType,token,appVer,
				startTimes,tokenTime,osVer).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 用户身份解绑
	 */
	public static void removeUserAuthor(ResponseListener listener,String userNo, String type) {
		// userNo and type are forwarded in that order.
		Request request = new RemoveUserAuthorReq(listener, userNo, type).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 绑定手机号
	 */
	public static void bindPhone(ResponseListener listener, String userNo,
			String phone, String type,String openId) {
		// openId is the last argument, after phone and type, matching BindPhoneReq's order.
		Request request = new BindPhoneReq(listener, userNo, phone, type,openId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 获取OSS信息
	 */
	public static void getOssInfo(ResponseListener listener, String appName) {
		// appName is the only input besides the listener.
		Request request = new OssInfoReq(listener, appName).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 提交报道
	 */
	public static void publishReport(ResponseListener listener,String userNo,String title,
			String content, String sceneId,String typeId,String imgIds,
			String videoIds,String videoFName,String audioId,String position,
			String lat,String lng,String timeLength,String hasSyncSina) {
		// Takes fifteen arguments including the listener; imgIds and videoIds are single Strings,
		// so multiple ids must already be combined by the caller, and hasSyncSina is text rather
		// than a boolean.
		Request request = new PublishReportRequest(listener, userNo, title,content, sceneId, typeId, imgIds,
				videoIds, videoFName, audioId, position, lat, lng, timeLength, hasSyncSina).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 修改头像
	 */
	public static void updateImage(ResponseListener listener, String ossNo, String objectUrl,
			String imageMd5) {
		// No userNo is sent; the image is identified by ossNo, objectUrl and imageMd5, and this
		// method does not compute the digest.
		Request request = new UpdateImageReq(listener, ossNo, objectUrl, imageMd5).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 三方绑定
	 */
	public static void thirdAuth(ResponseListener listener, String userNo, String phone,
			String type, String sinaAccessToken, String qqAccessToken,
			String wxAccessToken, String deviceToken, String openId) {
		// All three access tokens are always forwarded, including any left null, so the caller
		// need not choose here which one to pass.
		Request request = new ThirdAuthReq(listener, userNo, phone, type, sinaAccessToken,
				qqAccessToken, wxAccessToken, deviceToken, openId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 第三方登录
	 */
	public static void login(ResponseListener listener, String type) {
		Request request = new TransCodeReq(listener, type).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 视频转码
	 * @param object 上传到OSS的视频对象key
	 */
	public static void transCode(ResponseListener listener, String object) {
		// The object key is the only input besides the listener and is passed to TransCodeReq
		// unchanged.
		Request request = new TransCodeReq(listener, object).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * 广告统计接口
	 * @param listener
	 * @param advertiseId
	 */
	public static void countAdv(ResponseListener listener, int advertiseId) {
		// advertiseId is the one int parameter in this class; it is passed to CountAdvReq as an
		// int, without conversion to text.
		Request request = new CountAdvReq(listener, advertiseId).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * Sends loginToken and then token to CheckSessionReq, with the listener handed to that
	 * request.
	 */
	public static void checkSession(ResponseListener listener, String loginToken, String token){
		Request request = new CheckSessionReq(listener, loginToken, token).createRequest();
		RequestManager.addRequest(request);
	}
	
	/**
	 * Builds a TestReq from the token alone and passes it to RequestManager.addRequest like every
	 * other call.
	 */
	public static void test(ResponseListener listener, String token){
		Request request = new TestReq(listener, token).createRequest();
		RequestManager.addRequest(request);
	}
}
