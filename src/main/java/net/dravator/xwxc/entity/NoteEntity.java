package net.dravator.xwxc.entity;

/**
 * Badge count reply (actions 20020, 20024, 20027, 20028): status and the count in data. Same fields as StatusEntitiy.
 */
public class NoteEntity extends StatusEntitiy {

	public NoteEntity() {
		super(null);
	}
}
