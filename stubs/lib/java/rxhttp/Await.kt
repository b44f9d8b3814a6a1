// Stand-in for RxHttp's coroutine extensions (RxHttp is not served): toParser and async.
package rxhttp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.Parser

/** Builds the request when awaited, runs it on the IO dispatcher through OkHttp and parses the response. */
fun <T> RxHttp<*>.toParser(parser: Parser<T>): IAwait<T> = object : IAwait<T> {
    override suspend fun await(): T = withContext(Dispatchers.IO) {
        RxHttpPlugins.getOkHttpClient().newCall(buildRequest()).execute().use { parser.onParse(it) }
    }
}

/** Starts the request at once in [scope]; the result is read with Deferred.await(). */
fun <T> IAwait<T>.async(scope: CoroutineScope): Deferred<T> = scope.async { this@async.await() }
