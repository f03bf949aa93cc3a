/*
 * Runs uploads in the background: execute wraps an UploadFileEntity in a WorkThread, wraps that in
 * a FutureTask, and hands it to the singleton's one-thread executor. When the task runs,
 * WorkThread calls the entity's own upload listener with the entity itself. The single instance is
 * created when the class loads and is reached through getInstance.
 */
package net.dravator.xwxc.upload.pool;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

import net.dravator.xwxc.upload.UploadFileEntity;

public class UploadThreadPool {

	private static UploadThreadPool uploadThreadPool = new UploadThreadPool();
	
	private ExecutorService executorService;
	private UploadThreadPool(){
		// With one worker thread, uploads run one at a time in the order execute was called.
		executorService = Executors.newSingleThreadExecutor(new DefaultThreadFactory());
	}
	
	private static class DefaultThreadFactory implements ThreadFactory{

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			// Worker threads run one step below normal priority.
			t.setPriority(Thread.NORM_PRIORITY - 1);
			return t;
		}
	};
	
	public static UploadThreadPool getInstance(){
		return uploadThreadPool;
	}
	
	public interface IUploadListener{
		public void upload(UploadFileEntity uploadFileEntity);
	}
	
	public class WorkThread implements Callable<UploadFileEntity>{

		UploadFileEntity uploadFileEntity;
		IUploadListener uploadListener;
		
		public WorkThread(UploadFileEntity uploadFileEntity){
			this.uploadFileEntity = uploadFileEntity;
		}
		
		@Override
		public UploadFileEntity call() throws Exception {
			// The listener is read from the entity at run time, so it must be set before the task
			// reaches the thread; the entity is also the task's result.
			uploadFileEntity.getUploadListener().upload(uploadFileEntity);
			return uploadFileEntity;
		}
		
	}
	
	public void execute(UploadFileEntity uploadFileEntity){
		WorkThread workThread = new WorkThread(uploadFileEntity);
		FutureTask<UploadFileEntity> futureResult = new FutureTask<UploadFileEntity>(workThread){
			@Override
			public boolean isDone() {
				return super.isDone();
			}
		};
		// Nothing keeps or reads the future, so an exception thrown by the listener stays stored
		// inside it and is not reported.
		executorService.submit(futureResult);
	}
	
	
}
