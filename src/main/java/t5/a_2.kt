/*
 * Gives a thread checker bound to whichever thread first calls k(), plus wall-clock milliseconds.
 */
package t5

object a_2 {
    class ThreadController(private val thread: Thread) {
        fun a() = check(Thread.currentThread() == thread)
    }

    private val controller by lazy { ThreadController(Thread.currentThread()) }

    fun k() = controller

    fun f() = System.currentTimeMillis()
}
