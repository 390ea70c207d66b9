// AbortFlowException은 kotlinx.coroutines 내부 클래스라 가시성 경고를 끕니다.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import app.locator.ParamKey
import app.locator.Request
import app.locator.ServiceLocator
import app.params.Params
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * SuspendBlock
 *  - kind 값에 따라 여러 collector 역할을 한 클래스에서 처리:
 *    0) 다음 collector로 방출, 예외는 payload(Ref.ObjectRef)에 기록 후 다시 던짐
 *    1) 조건(payload)이 true인 동안 방출, false면 수집 중단
 *    2) 조건(delegate)이 true인 값을 payload(Ref.ObjectRef)에 저장 후 수집 중단
 *    3) 구독 수가 0보다 크면 한 번만 START 방출
 *    그 외) Params를 Request로 바꿔 방출
 */
class SuspendBlock(
    val delegate: Any,     // 다음 단계로 내보내는 collector (kind 2에서는 조건 함수)
    val kind: Int,         // 0=예외 기록, 1=조건 동안 방출, 2=조건 값 저장, 3=START, 그 외=Request 변환
    val payload: Any       // Ref.ObjectRef / 조건 함수 / Ref.BooleanRef / ServiceLocator
) : FlowCollector<Any?> {

    /**
     * Secondary constructor takes payload first and forwards to the primary one as (delegate,
     * kind, payload).
     */
    constructor(payload: Any, delegate: FlowCollector<*>, kind: Int) : this(delegate, kind, payload)

    /**
     * Emits START only for the first positive count. The shared BooleanRef is set before emitting,
     * so later calls skip even if that emit throws.
     */
    suspend fun startOnce(updateCount: Int) {
        if (updateCount <= 0) return
        val flag: Ref.BooleanRef = payload as Ref.BooleanRef
        if (flag.element) return
        flag.element = true
        (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
    }

    /**
     * kind에 따라 값을 처리합니다.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // 다음 collector로 방출, 실패 시 예외를 payload에 기록 후 다시 던짐
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (payload as Ref.ObjectRef<Any?>).element = e
                    // The caller can read the failure from payload, and the rethrow still cancels
                    // the upstream.
                    throw e
                }
                return Unit
            }
            1 -> {
                // 조건이 true면 다음으로 emit, 아니면 수집 중단
                val pred = payload as suspend (Any?) -> Boolean
                if (pred(value)) {
                    (delegate as FlowCollector<Any?>).emit(value)
                    return Unit
                } else {
                    // The first false value ends collection. Passing this as owner lets the
                    // operator that installed this collector tell its own abort apart from other
                    // aborts.
                    throw AbortFlowException(this)
                }
            }
            2 -> {
                val ok = (delegate as suspend (Any?) -> Boolean).invoke(value)
                if (ok) {
                    (payload as Ref.ObjectRef<Any?>).element = value // 찾은 값 저장
                    // Only the first matching value is kept. If nothing matches, payload keeps its
                    // previous element.
                    throw AbortFlowException(this)
                }
                return Unit
            }
            3 -> {
                // value must be a Number, or the cast throws.
                return startOnce((value as Number).toInt())
            }
            else -> {
                val p = value as Params
                ServiceLocator.Tag
                val tag = payload as ServiceLocator
                // The looked-up value may be null.
                val req = Request(p[ParamKey.Param] as String?)
                (delegate as FlowCollector<Any?>).emit(req)
            }
        }
    }
}
