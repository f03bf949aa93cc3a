/*
 * Runs a follow-count request in the background with two string arguments. It then reports on the
 * UI thread whether the returned note's status counts as success, passing the raw result to an
 * optional listener.
 */
package net.dravator.xwxc.asynctask;

import android.os.AsyncTask;

import net.dravator.xwxc.entity.NoteEntity;
import net.dravator.xwxc.web.WebResponse;

public class BtnFollowAsyncTask extends AsyncTask<String, Void, Object> {

    private OnCallbackResultListener onCallbackResultListener;

    public BtnFollowAsyncTask(OnCallbackResultListener onCallbackResultListener) {
        this.onCallbackResultListener = onCallbackResultListener;
    }

    @Override
    protected Object doInBackground(String... params) {
        // Callers must pass at least two params: the first is read as nsId and the second as
        // actId. Fewer params throws ArrayIndexOutOfBoundsException.
        String nsId = params[0];
        String actId = params[1];
        return WebResponse.buttonFollowCount(nsId, actId);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The cast assumes buttonFollowCount returns a NoteEntity or null; a null result leaves
        // success false.
        NoteEntity noteEntity = (NoteEntity) result;
        boolean success = false;
        if (noteEntity != null) {
            success = WebResponse.success(noteEntity.getStatus());
        }
        if (onCallbackResultListener != null) {
            onCallbackResultListener.onPostResult(success, result);
        }
    }
}
