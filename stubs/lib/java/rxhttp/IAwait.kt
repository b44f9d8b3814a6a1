// Stand-in for RxHttp's IAwait (RxHttp is not served): a request that runs when awaited.
package rxhttp

interface IAwait<T> {
    suspend fun await(): T
}
