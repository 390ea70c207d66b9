package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.draw.core.entity.PvsTextLayer

/**
 * 레이어를 캔버스에 그리는 유틸
 * - draw() 한 번으로 배경/비트맵/텍스트 레이어를 순서대로 그립니다.
 */
open class LayerRenderer {

    /** 외부에서 채워지는 레이어 목록 (Z 순서: 앞에 있을수록 아래로 그려짐) */
    val layers = ArrayList<PvsLayer>()

    /** 전체 캔버스 크기 */
    var width = 0
    var height = 0

    /** 배경 레이어 (선택) */
    var background: PvsBackgroundLayer? = null

    /** 선택된 레이어 */
    var selectedLayer: PvsLayer? = null

    /** 캔버스 드로잉용 Paint (비트맵 필터링 on) */
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** 임시 보관용 레이어 리스트 */
    val tempLayers = ArrayList<PvsLayer>()

    /** 마스크 모드: DST_IN */
    val maskMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    /** 캔버스 바운드 */
    var bounds = Rect()

    /** 텍스트 등의 서브-매트릭스 계산용 임시 매트릭스 */
    val tempMatrix = Matrix()
    val matrixValues = FloatArray(9)

    /** 기본 100x100 비트맵 */
    var placeholder = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)

    /**
     * 전체(또는 clip) 영역을 그리는 메인 함수
     * @param canvas 그릴 캔버스
     * @param clip 그릴 영역
     */
    fun draw(canvas: Canvas, clip: Rect) {
        // Without a background only the layers are drawn.
        val local = background

        // 1) 배경: 1=단색, 2=이미지
        if (local != null) when (local.bgType) {
            // Other bgType values draw no background, only the layers.
            1 -> {
                paint.color = local.bgColor
                canvas.drawRect(clip, paint)
            }
            2 -> {
                // The image is stretched to fill clip. It is skipped when nothing is decoded.
                local.decodeInfo?.bitmap?.let { canvas.drawBitmap(it, null, clip, paint) }
            }
        }

        // 2) 레이어: 각 레이어의 복사본을 그림
        for (origin0 in layers) {
            val origin = origin0.copy()
            // Null copies and hidden layers are skipped.
            if (origin == null || !origin.isShow) continue

            when (origin.type()) {
                1 -> {
                    // 이미지 레이어: matrix 적용 후 비트맵 표시
                    val layerClip = canvas.saveLayer(RectF(clip), paint)
                    val matrix = Matrix(origin.matrix)   // 레이어 고유의 변환 행렬
                    matrix.postScale(1f, 1f)

                    val bmp = origin.bitmap
                    if (bmp != null) {
                        canvas.drawBitmap(bmp, matrix, paint)
                    }

                    // 같은 clip에 DST_IN으로 마스크 곱해주기
                    paint.xfermode = maskMode
                    // Inside the saved layer, DST_IN keeps this layer's pixels only where the rect
                    // covers, scaled by the paint's alpha. What lies beneath the layer is
                    // untouched.
                    canvas.drawRect(clip, paint)
                    // The paint is shared, so later draws would otherwise blend with DST_IN.
                    paint.xfermode = null
                    canvas.restoreToCount(layerClip)
                }

                2 -> {
                    // 텍스트: 변환행렬(translate/scale) 계산 → StaticLayout draw
                    val tText = origin as PvsTextLayer

                    canvas.save()

                    // 행렬 값 9개 얻기
                    val matrix = tText.matrix
                    matrix.getValues(matrixValues)

                    // tempMatrix에 적용: 기본 3x3로 구성
                    tempMatrix.reset()
                    tempMatrix.setValues(matrixValues)

                    // 정렬에 따른 X 이동 보정
                    if (tText.align == Paint.Align.CENTER) {
                        // Shifts the origin by half lineMaxWidth in layer space before the layer
                        // transform. With lineMaxWidth 200, centred lines are anchored at x=100.
                        tempMatrix.preTranslate(tText.lineMaxWidth / 2f, 0f)
                    } else if (tText.align == Paint.Align.RIGHT) {
                        // Right-aligned lines anchor at the right edge, x=lineMaxWidth.
                        tempMatrix.preTranslate(tText.lineMaxWidth.toFloat(), 0f)
                    }

                    // 스케일 보정(1f)
                    tempMatrix.postScale(1f, 1f)

                    // setMatrix replaces the canvas matrix instead of concatenating with it, so an
                    // outer transform is not applied to text.
                    canvas.setMatrix(tempMatrix)

                    // StaticLayout 그리기
                    tText.staticLayout?.let { layout ->
                        layout.paint.color = tText.color
                        layout.paint.alpha = tText.alpha
                        layout.paint.typeface = tText.typeFace
                        layout.paint.textAlign = tText.align
                        layout.draw(canvas)
                    }

                    canvas.setMatrix(null)

                    // restore brings back the matrix saved at save().
                    canvas.restore()
                }

                5 -> {
                    // 리치 레이어: 비트맵을 갱신한 뒤 레이어 알파로 표시
                    (origin as PvsRichLayer).drawLayer()
                    // saveLayer takes this alpha, so the whole layer is composited at the layer's
                    // alpha when restored.
                    paint.alpha = origin.alpha
                    val layerClip = canvas.saveLayer(RectF(clip), paint)
                    val matrix = Matrix(origin.matrix)
                    matrix.postScale(1f, 1f)

                    val bmp = origin.bitmap
                    // Drawing a recycled bitmap throws, so it is skipped.
                    if (bmp != null && !bmp.isRecycled) {
                        canvas.drawBitmap(bmp, matrix, paint)
                    }
                    canvas.restoreToCount(layerClip)
                    paint.alpha = 255
                }
            }
        }
    }
}
