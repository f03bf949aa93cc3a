/*
 * Queues text-file writes on one background thread so callers return at once. The writes
 * themselves are done by LocalRequestDataText.saveTextValues, in the order they were submitted.
 */
package net.dravator.xwxc.web.cache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.SdCardExists;

/** 
 * 功能：异步保存文本
 * 
 */
public class AsyncTextSaveUtil {

    private ExecutorService executorService;
    private static AsyncTextSaveUtil asyncImageSaver;
    public static AsyncTextSaveUtil getInstance(){
        if(asyncImageSaver == null){
            asyncImageSaver = new AsyncTextSaveUtil();
        }
        return asyncImageSaver;
    }
    public AsyncTextSaveUtil() {
        // A single-thread executor means writes submitted through one instance never overlap,
        // including the cache pruning each write does first.
        executorService = Executors.newSingleThreadExecutor();
    }

    /**
     * 保存文件至指定路径下。
     * @param content 保存的本地的文本
     * @param name 文本名称
     * @param cate 保存的路径
     */
    public void saveTxt(final String content,final String name,
            final String cate) {
        // When the storage check fails, nothing is queued and the content is dropped without
        // notice.
        if (SdCardExists.SdCardStatesNoWarn(UIApplication.application)) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Runs later on the executor thread; the caller cannot tell whether the write
                    // succeeded.
                    LocalRequestDataText.getInstance().saveTextValues(content, name, cate);
                }
            });
        }
        
    }
}
