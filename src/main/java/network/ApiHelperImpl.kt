/*
 * Each call passes the index through unchanged and returns the service's Retrofit Call unexecuted;
 * the caller runs it.
 */
package network

import com.norribex.jaltanor.data.database.api.ApiHelper

/**
 * ApiHelper over the Retrofit ApiService.
 */
class ApiHelperImpl(private val apiService: ApiService) : ApiHelper {
    override fun getPattern(index: Int) = apiService.getPattern(index)
    override fun getPaper(index: Int) = apiService.getPaper(index)
    override fun getScenes(index: Int) = apiService.getScenes(index)
}
