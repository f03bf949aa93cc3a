/*
 * Supplies one lazily created Singleton shared by all threads: getInstance checks without locking
 * first, and only when the field is empty locks the class and checks again before constructing.
 */
package net.dravator.xwxc.activity.rongim;

public class Singleton {

    //一定要带volatile，使instance对所有线程可见（若instance被其他线程修改，则各其他线程的instance也要修改）
    private static volatile Singleton instance = null;

    private Singleton(){//私有构造函数，让使用者不能直接使用构造函数

    }

    public static Singleton getInstance(){
        if (instance ==null){//只是过滤大并发
            synchronized(Singleton.class){
                if (instance ==null){//和synchronized同步块一同构成多线程锁，可防止多个线程创建instance实例。
                    instance = new Singleton();
                }
            }
        }
        return instance;
    }
}
