/*
 * Wraps a paged AsyncTask whose work is supplied by a listener. Each run asks the listener to load
 * the page number held by the shared PageConfig, passes the result size to the next-page checker,
 * and then hands the result to the listener. The page counter advances in onPreExecute, so the
 * first run after a reset loads page 1. Progress objects reach the listener's onProgressUpdate
 * through a Handler, and only the latest task is kept.
 */
package net.dravator.xwxc.asyncview;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.List;

public class RequstWebTask {

    private RequestWebDataTask requestWebDataTask;

    public interface IAsyncTaskLister {
        public void onPreExecute();

        public List<Object> doInBackground(int page);

        public void onPostExecute(List<Object> result, int page, boolean istRefresh);

        public void onProgressUpdate(Object object);
    }

    public interface ICheckhasNextPage {
        public void hasNextPage(int size, boolean istRefresh, int page);
    }

    private PageConfig pageConfig;
    private IAsyncTaskLister asyncTaskLister;
    private ICheckhasNextPage checkhasNextPage;

    public RequstWebTask() {
        super();
    }

    public RequstWebTask(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    /**
     * Unlike execute(), this does not cancel the current task first; the refresh flag is passed
     * through to both callbacks.
     */
    public RequestWebDataTask execute(boolean istRefresh) {
        requestWebDataTask = new RequestWebDataTask(istRefresh);
        requestWebDataTask.execute();
        return requestWebDataTask;
    }

    /**
     * Cancels the current task, then starts one flagged as a refresh.
     */
    public RequestWebDataTask execute() {
        cancelTask();
        requestWebDataTask = new RequestWebDataTask(true);
        requestWebDataTask.execute();
        return requestWebDataTask;
    }

    public class RequestWebDataTask extends AsyncTask<Void, Object, List<Object>> {
        boolean isRefresh;
        /**
         * Stays 0 when no PageConfig is set, so the listener is then always asked for page 0.
         */
        int page = 0;
        /**
         * True while this task's results may be delivered. onCancelled sets it false so
         * doInBackground returns null, and onPostExecute sets it back. Each task has its own, so
         * cancelling one does not drop the result of the task that replaces it.
         */
        private boolean isCancel = true;

        public RequestWebDataTask(boolean istRefresh) {
            super();
            isRefresh = istRefresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (asyncTaskLister != null) {
                asyncTaskLister.onPreExecute();
            }
            if (pageConfig != null) {
                pageConfig.nextPage();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            isCancel = false;
            Log.e("execute", "has execute oncancelled");
        }

        @Override
        protected List<Object> doInBackground(Void... params) {
            if (pageConfig != null) {
                // Read on the background thread after onPreExecute has advanced the counter; for
                // example, after resetCurrPage the counter goes from 0 to 1 and page 1 is
                // requested.
                page = pageConfig.getCurrPage();
            }
            List<Object> result = null;
            if (asyncTaskLister != null) {
                result = asyncTaskLister.doInBackground(page);
            }
            if (!isCancel) {
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            isCancel = true;
            super.onPostExecute(result);
            // The checker runs before the listener, so the paging state is settled before the
            // listener sees the data.
            if (checkhasNextPage != null) {
                int size = 0;
                // A null result counts as size 0, which the checker handles like an empty page.
                if (result != null) {
                    size = result.size();
                }
                checkhasNextPage.hasNextPage(size, isRefresh, page);
            }
            if (asyncTaskLister != null) {
                asyncTaskLister.onPostExecute(result, page, isRefresh);
            }

        }

    }

    /**
     * Built with no explicit Looper, so it delivers on the thread that created this object;
     * progress reaches the listener there.
     */
    Handler UIUpdateHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (asyncTaskLister != null) {
                asyncTaskLister.onProgressUpdate(msg.obj);
            }
        }
    };

    public void onProgressUpdate(Object object) {
        // Dropped if no task has ever been started; otherwise the object is posted to the Handler
        // as a Message.
        if (requestWebDataTask != null) {
            Message message = UIUpdateHander.obtainMessage();
            message.obj = object;
            UIUpdateHander.sendMessage(message);
        }

    }

    public void cancelTask() {
        if (requestWebDataTask != null) {
            // A task cancelled this way gets onCancelled instead of onPostExecute, so neither the
            // checker nor the listener's onPostExecute runs for it.
            requestWebDataTask.cancel(true);
        }
    }

    public void setCheckhasNextPage(ICheckhasNextPage checkhasNextPage) {
        this.checkhasNextPage = checkhasNextPage;
    }

    public void setAsyncTaskLister(IAsyncTaskLister asyncTaskLister) {
        this.asyncTaskLister = asyncTaskLister;
    }

    public void updateUI(Object object) {
        onProgressUpdate(object);
    }

}
