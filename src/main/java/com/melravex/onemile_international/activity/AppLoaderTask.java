/*
 * Runnable whose run calls onCreate on the AppLoader given at construction, so startup setup can
 * be scheduled.
 */
package com.melravex.onemile_international.activity;

/**
 *
 * 应用启动初始化任务类。
 */
class AppLoaderTask implements Runnable {

	final AppLoader appLoader;

	AppLoaderTask( AppLoader appLoader ) {
		super();
		this.appLoader = appLoader;
	}

	@Override
	public void run() {
		appLoader.onCreate();
	}

}
