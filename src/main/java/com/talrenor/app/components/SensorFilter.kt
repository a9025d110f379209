/*
 * Static vector helpers on FloatArray: sum, Euclidean norm, unit-length normalization, and 3-D dot
 * and cross products. cross and dot read only indices 0 to 2, so their arrays need at least three
 * elements.
 */
package com.talrenor.app.components

class SensorFilter {

    companion object {
        fun sum(array: FloatArray): Float {
            var retval = 0f
            for (a in array) {
                retval += a
            }
            return retval
        }

        /**
         * Right-handed cross product; for example (1,0,0) × (0,1,0) gives (0,0,1).
         */
        fun cross(arrayA: FloatArray, arrayB: FloatArray): FloatArray {
            val retArray = FloatArray(3)
            retArray[0] = arrayA[1] * arrayB[2] - arrayA[2] * arrayB[1]
            retArray[1] = arrayA[2] * arrayB[0] - arrayA[0] * arrayB[2]
            retArray[2] = arrayA[0] * arrayB[1] - arrayA[1] * arrayB[0]
            return retArray
        }

        fun norm(array: FloatArray): Float {
            var retval = 0f
            for (a in array) {
                retval += a * a
            }
            return Math.sqrt(retval.toDouble()).toFloat()
        }

        fun dot(a: FloatArray, b: FloatArray): Float {
            return a[0] * b[0] + a[1] * b[1] + a[2] * b[2]
        }

        /**
         * Divides each element by the norm, so a zero vector gives 0/0, which is NaN in every
         * slot.
         */
        fun normalize(a: FloatArray): FloatArray {
            val n = norm(a)
            val retArray = FloatArray(a.size)
            for (i in a.indices) {
                retArray[i] = a[i] / n
            }
            return retArray
        }
    }
}
