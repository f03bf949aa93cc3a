/*
 * Runs through a scene's chat groups, starting from the group list screen opened for scene 101
 * with a chosen user and scene creator. It covers the four-screen creation flow, group chats
 * opened through ChatTest's conversation helpers, and the detail, member and join screens. Much of
 * the work finishes later, so steps wait with waitUntil, waitForRows or waitForText before reading
 * views, and awaitFollow waits for a started screen before following it. The intro screen's answer
 * is delivered by hand: it is launched from the recorded intent and its result is passed back with
 * receiveResult. When a test only needs a group to exist, createGroup makes it directly through
 * WebServiceApi.
 */
package net.dravator.xwxc.activity.rongim.chat;

import static net.dravator.xwxc.activity.rongim.ChatTest.followConversation;
import static net.dravator.xwxc.activity.rongim.ChatTest.loginAndConnect;
import static net.dravator.xwxc.activity.rongim.ChatTest.messageList;
import static net.dravator.xwxc.activity.rongim.ChatTest.messageRow;
import static net.dravator.xwxc.activity.rongim.ChatTest.messageText;
import static net.dravator.xwxc.activity.rongim.ChatTest.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.my.activity.OtherPersonalActivity;
import net.dravator.xwxc.activity.main.my.personal.Personal2Activity;
import net.dravator.xwxc.activity.rongim.ConversationActivity;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.response.CreateGroupRes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The chat groups of a scene: list, creation, group chat, detail, members, joining, quitting, dissolving. */
public class GroupTest extends AppTest {

    @Test
    public void creatorMakesGroupAndChatsInIt() {
        loginAndConnect("13800000001");
        // User "1" is also the scene's creator, which is what allows creating a group, and the
        // scene starts with no groups.
        JoinGroupChatActivity groups = openGroups("1", "1");
        waitUntil("empty list", () -> groups.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);

        click(groups, R.id.tvRight);
        CreateGroupActivity pick = awaitFollow("create check", CreateGroupActivity.class);
        ListView people = (ListView) pick.findViewById(R.id.loadMoreListView);
        waitForRows(people, 1);
        // Ticking the first candidate picks one member besides the creator.
        click(row(people, 0).findViewById(R.id.checkbox));
        click(pick, R.id.tvRight);

        CreateGroupNameActivity name = follow(CreateGroupNameActivity.class);
        type(name, R.id.etGroupName, "灯光秀观众群");
        click(name, R.id.tvRight);
        CreateGroupInfoActivity info = follow(CreateGroupInfoActivity.class);
        click(info, R.id.rlIntroLayout);
        // nextStarted takes the intent out of the queue; the same intent is launched and later
        // handed to receiveResult, so the result matches its request.
        Intent askIntro = nextStarted(CreateGroupIntroActivity.class);
        CreateGroupIntroActivity intro = launch(CreateGroupIntroActivity.class, askIntro);
        type(intro, R.id.etIntroContent, "一起看灯光秀");
        click(intro, R.id.tvRight);
        // The result is passed back by hand, and the info screen must show the intro it returned.
        shadowOf(info).receiveResult(askIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("一起看灯光秀", text(info, R.id.tvGroupIntro));
        click(info, R.id.tvRight);
        // Finishing the creation is expected to return to the group list screen.
        awaitFollow("group created", JoinGroupChatActivity.class);

        // CreateGroupEvent refreshes the list the creation started from
        ListView list = (ListView) groups.findViewById(R.id.loadMoreListView);
        waitUntil("group listed", () -> list.getAdapter().getCount() == 1);
        // The list's items are GroupModel objects, which keep the name and intro as entered.
        GroupModel group = (GroupModel) list.getAdapter().getItem(0);
        assertEquals("灯光秀观众群", group.getGroupName());
        assertEquals("一起看灯光秀", group.getGroupInstro());

        ConversationActivity chat = openChat(groups, 0);
        assertEquals("灯光秀观众群", text(chat, R.id.tvTitle));
        send(chat, "大家好");
        // The reply comes into the new group from user "3", so the last two rows are the own
        // message and then the reply.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.GROUP, group.getGroupId(), "3",
                TextMessage.obtain("你好群主"));
        idle();
        ListView messages = messageList(chat);
        int last = messages.getAdapter().getCount() - 1;
        assertEquals("大家好", messageText(messages, last - 1));
        assertEquals("你好群主", messageText(messages, last));

        // Child 0 of a row is the sender's name; tapping another member's name opens their page,
        // while tapping one's own opens Personal2Activity with id "1".
        TextView other = (TextView) messageRow(messages, last).getChildAt(0);
        assertEquals("摄影爱好者", other.getText().toString());
        click(other);
        assertEquals("3", nextStarted(OtherPersonalActivity.class).getStringExtra("userId"));
        click(messageRow(messages, last - 1).getChildAt(0));
        assertEquals("1", nextStarted(Personal2Activity.class).getStringExtra("userId"));
    }

    @Test
    public void creatorRemovesAndAddsMembersThenDissolves() {
        loginAndConnect("13800000001");
        // The returned group id is used at the end to check that the dissolved group's
        // conversation is gone.
        String groupId = createGroup("1", "3");
        // The chat record is opened first, so it is alive to react when the group is dissolved.
        ChatRecordActivity record = launch(ChatRecordActivity.class);
        JoinGroupChatActivity groups = openGroups("1", "1");
        ListView list = (ListView) groups.findViewById(R.id.loadMoreListView);
        waitUntil("group listed", () -> list.getAdapter().getCount() == 1);
        ConversationActivity chat = openChat(groups, 0);
        send(chat, "欢迎");
        click(chat, R.id.ivRight);
        GroupDetailActivity detail = follow(GroupDetailActivity.class);
        TextView exit = (TextView) detail.findViewById(R.id.tvExitOrDelete);
        // The button reading "删除并解散群聊" shows the detail has loaded and treats the user as the
        // owner.
        waitForText("detail", exit, "删除并解散群聊");

        click(detail, R.id.rlMembersLayout);
        GroupMemberActivity members = follow(GroupMemberActivity.class);
        View guide = members.findViewById(R.id.flDeleteGroupMemberLayout);
        // The deletion guide is checked after 1000 ms, must show on the first visit and hides when
        // tapped.
        advance(1000);
        assertEquals("guide on the first visit", View.VISIBLE, guide.getVisibility());
        click(guide);
        assertEquals(View.GONE, guide.getVisibility());
        ListView memberList = (ListView) members.findViewById(R.id.swipeMenuListView);
        waitForRows(memberList, 2);
        // row 0 is the owner; swipe menu "删除" on the other member
        Object listed = list.getAdapter().getItem(0);
        // Child 1 of a member row is its swipe menu, and the menu's first child is the delete
        // item.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(memberList, 1)).getChildAt(1);
        click(menu.getChildAt(0));
        waitUntil("removed", () -> memberList.getAdapter().getCount() == 1);
        assertEquals("删除成功～!", ShadowToast.getTextOfLatestToast());

        // GroupQuitEvent reloads the list behind, which stays the creator's: a group made from it is the creator's
        waitUntil("list reloaded", () -> list.getAdapter().getItem(0) != listed);
        click(groups, R.id.tvRight);
        // Asking to create from the reloaded list passes the creator's id "1" to the create
        // screen.
        assertEquals("1", waitForStarted(CreateGroupActivity.class).getStringExtra("userId"));

        click(members, R.id.ivRight);
        GroupAddMemberActivity add = follow(GroupAddMemberActivity.class);
        ListView addable = (ListView) add.findViewById(R.id.loadMoreListView);
        waitForRows(addable, 1);
        click(row(addable, 0).findViewById(R.id.checkbox));
        click(add, R.id.tvRight);
        // Adding finishes the add screen and brings the member list back to two rows.
        waitUntil("added", () -> add.isFinishing() && memberList.getAdapter().getCount() == 2);

        click(detail, R.id.rlMembersLayout);
        GroupMemberActivity secondVisit = follow(GroupMemberActivity.class);
        advance(1000);
        // The guide does not come back on a later visit to the members screen.
        assertEquals("no guide later", View.GONE, secondVisit.findViewById(R.id.flDeleteGroupMemberLayout).getVisibility());

        click(exit);
        // Dissolving closes both the detail and the chat, and the group list ends up empty.
        waitUntil("dissolved", () -> detail.isFinishing() && chat.isFinishing());
        waitUntil("list refreshed", () -> groups.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        // GroupConversationRemovedEvent takes the group off the chat record
        ListView recorded = (ListView) record.findViewById(R.id.lvChatRecord);
        waitUntil("chat record", () -> RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId) == null
                && recorded.getVisibility() == View.GONE);
    }

    @Test
    public void memberQuitsThenAppliesToJoinAgain() {
        // The group with members "1" and "3" is made before user 3 logs in and opens scene 101's
        // list.
        createGroup("1", "3");
        loginAndConnect("13800000003");
        JoinGroupChatActivity groups = openGroups("3", "1");
        ListView list = (ListView) groups.findViewById(R.id.loadMoreListView);
        waitForRows(list, 1);
        // The member's row object is kept, so openDetail can wait until the reloaded list has
        // replaced it.
        Object member = list.getAdapter().getItem(0);
        ConversationActivity chat = openChat(groups, 0);
        click(chat, R.id.ivRight);
        GroupDetailActivity detail = follow(GroupDetailActivity.class);
        TextView exit = (TextView) detail.findViewById(R.id.tvExitOrDelete);
        waitForText("detail", exit, "退出群聊");
        click(exit);
        // Quitting closes both the detail and the chat, as dissolving does for the owner.
        waitUntil("quit", () -> detail.isFinishing() && chat.isFinishing());

        // GroupQuitEvent reloaded the list: the group now opens its detail with a join request
        GroupDetailActivity again = openDetail(groups, member);
        TextView apply = (TextView) again.findViewById(R.id.tvApplyJoin);
        // the layout already reads "申请加入": the detail's answer is in once the group's intro shows
        waitForText("detail", (TextView) again.findViewById(R.id.tvIntro), "简介");
        waitForText("apply offered", apply, "申请加入");
        click(apply);
        JoinGroupActivity join = follow(JoinGroupActivity.class);
        type(join, R.id.etContent, "我想回来");
        click(join, R.id.ivRight);
        JoinGroupChatActivity afterApply = awaitFollow("applied", JoinGroupChatActivity.class);

        // A null stale object means any single listed group is accepted.
        GroupDetailActivity pending = openDetail(afterApply, null);
        TextView state = (TextView) pending.findViewById(R.id.tvApplyJoin);
        // After applying, the detail shows the request as pending.
        waitForText("pending", state, "申请中");
    }

    @Test
    public void creatingIsRefusedWithoutTheRightOrOverTheLimit() {
        loginAndConnect("13800000002");
        JoinGroupChatActivity notCreator = openGroups("2", "1");
        click(notCreator, R.id.tvRight);
        // User 2 is not the scene's creator "1", so creating is refused with a toast and no screen
        // starts.
        assertEquals("您没有权限创建群聊～!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());

        loginAndConnect("13800000001");
        // After three groups by this creator in scene 101, a further create is refused with the
        // limit toast.
        for (int i = 0; i < 3; i++) {
            createGroup("1", "3");
        }
        JoinGroupChatActivity creator = openGroups("1", "1");
        click(creator, R.id.tvRight);
        waitForToast("该现场您创建群聊数以达上限～!");
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
    }

    /** The scene's groups as SceneMapActivity opens them (scene 101). */
    private static JoinGroupChatActivity openGroups(String userId, String sceneCreator) {
        // The extras are the viewer's id, scene 101 and the scene creator's id, which decides who
        // may create groups.
        return launch(JoinGroupChatActivity.class, new Intent(app(), JoinGroupChatActivity.class)
                .putExtra("userId", userId).putExtra("sceneId", "101").putExtra("createUser", sceneCreator));
    }

    /** Taps a group the user is in: its members are fetched, then RongIM opens the group chat. */
    private static ConversationActivity openChat(JoinGroupChatActivity groups, int position) {
        ListView list = (ListView) groups.findViewById(R.id.loadMoreListView);
        GroupModel group = (GroupModel) list.getAdapter().getItem(position);
        list.performItemClick(row(list, position), position, position);
        // The chat does not open at once because the group's members are fetched first, so this
        // waits for the started intent before resolving it.
        waitUntil("group chat", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return followConversation("group", group.getGroupId());
    }

    /** Taps a group the user is not in (once the list no longer shows the stale row): its detail opens. */
    private static GroupDetailActivity openDetail(JoinGroupChatActivity groups, Object stale) {
        ListView list = (ListView) groups.findViewById(R.id.loadMoreListView);
        // Waits for exactly one listed group that is not the stale row object, then taps it.
        waitUntil("group listed", () -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0) != stale);
        list.performItemClick(row(list, 0), 0, 0);
        return follow(GroupDetailActivity.class);
    }

    private static <T extends Activity> T awaitFollow(String what, Class<T> screen) {
        waitUntil(what, () -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow(screen);
    }

    /** Scene 101's creator makes a group with the given member through the service, as CreateGroupInfoActivity sends it. */
    private String createGroup(String creator, String member) {
        // The member ids are joined with commas, creator first, and the other comma-joined values
        // are per-member lists in the same order; System.nanoTime() % 1000 adds a suffix from 0 to
        // 999 so that repeated calls usually get different names.
        return AppTest.<CreateGroupRes>answer(l -> WebServiceApi.createGroup(l, creator, "群" + System.nanoTime() % 1000, "简介",
                "101", creator + "," + member, "a,b", "avatarImg/default.png,avatarImg/default.png", "0,1")).getGroupId();
    }
}
