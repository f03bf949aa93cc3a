package net.dravator.xwxc.entity;

/**
 * Reply of action 20022 (follow or unfollow a scene): status and a message in data. Same fields as StatusEntitiy.
 */
public class FollowStepEntitiy extends StatusEntitiy {

	public FollowStepEntitiy() {
		super(null);
	}
}
