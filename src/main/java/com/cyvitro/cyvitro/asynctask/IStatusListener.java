package com.cyvitro.cyvitro.asynctask;

/**
 * There is one callback per outcome. Failure callbacks get a String, a data error gets a
 * BaseEntity, and success gets an untyped Object.
 */
public interface IStatusListener {

	/**
	 * 网络请求超时
	 * 
	 * @param aEntity
	 */
	public void onTimeOut(String aEntity);

	/**
	 * WorkKey失效
	 * 
	 * @param aEntity
	 */
	public void onWorkKeyInvalid(String aEntity);

	/**
	 * 登录超时
	 * 
	 * @param aEntity
	 */
	public void onLoginTimeOut(String aEntity);

	/**
	 * 网络错误，如无法连接服务器
	 * 
	 * @param aEntity
	 */
	public void onConnError(String aEntity);

	/**
	 * 成功获取到数据
	 * 
	 * @param entity
	 */
	public void onGetData(Object entity);

	/**
	 * 获取到数据，但有错误，如输入参数不正确。
	 * 
	 * @param aEntity
	 */
	public void onGetDataError(BaseEntity aEntity);
}
