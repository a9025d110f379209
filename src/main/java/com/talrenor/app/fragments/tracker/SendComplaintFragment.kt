/*
 * Lets the user send a complaint about an entity passed in the fragment arguments, then return to
 * the previous screen. The view is inflated into a binding, the button's click listener reads the
 * entity, and sendComplaint checks the text and posts it through the base class's apiServiceV2
 * with progressDialog shown. Retrofit's callback dismisses the dialog and then pops the back stack
 * on success or shows the server or network error text.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentSendComplaintBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.ComplaintData
import com.talrenor.app.objects.Complaint
import com.talrenor.app.objects.Entity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendComplaintFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentSendComplaintBinding
    var entity: Entity? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is lateinit, so it must be set here before onViewCreated and sendComplaint
        // read it.
        mainBinding = FragmentSendComplaintBinding.inflate(inflater, container, false);
        return mainBinding.getRoot();
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields null when the "entity" argument is missing or of another type, and
        // then the button does nothing.
        val entity = arguments?.getSerializable("entity") as? Entity

        mainBinding.btnSendComplaint.setOnClickListener {
            entity?.let {
                sendComplaint(it)
            }
        }
    }

    private fun sendComplaint(entity: Entity) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.shake)

        val textOfComplaint = mainBinding.etComplaintText.text.toString()
        // Only a fully empty field is rejected, with a shake and no request; whitespace-only text
        // is still sent.
        if (textOfComplaint.isEmpty()) {
            mainBinding.etComplaintTextLayout.startAnimation(anim)
            return
        }
        // Shown before the call and dismissed in both callbacks, so it stays up while the request
        // is in flight.
        progressDialog?.show()

        val data = ComplaintData(
            Complaint(null, null, entity, textOfComplaint))

        val apiService2 = apiServiceV2?.sendComplaint(data)

        apiService2?.enqueue(object : Callback<ComplaintData> {
            override fun onFailure(call: Call<ComplaintData>, t: Throwable) {
                progressDialog?.dismiss()
                // The fragment may be detached by the time the request ends, and requireContext
                // would throw then.
                if (isAdded)
                    Toast.makeText(
                        requireContext(),
                        t.message ?: t.localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
            }

            override fun onResponse(
                call: Call<ComplaintData>,
                response: Response<ComplaintData>
            ) {
                progressDialog?.dismiss()
                if (response.isSuccessful) {
                    if (isAdded) {
                        Toast.makeText(
                            requireContext(), getString(R.string.compliand_successfully_sent),
                            Toast.LENGTH_LONG).show()
                        findNavController().popBackStack()
                    }
                } else {
                    // The error body is parsed as BaseResponse, with its message preferred and
                    // error used when message is null.
                    response.errorBody()?.let { responseBody ->
                        try {
                            // The body can be read only once, and malformed JSON makes Gson throw,
                            // which the catch below only logs.
                            Gson().fromJson(responseBody.string(), BaseResponse::class.java)?.let { error ->
                                Log.d("MY_TAG", "ERROR: ${error.message ?: error.error}")
                                if (isAdded) {
                                    Toast.makeText(
                                        context,
                                        error.message ?: error.error,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        } catch (ex: Exception) {
                            Log.d("MY_TAG", ex.message ?: ex.toString())
                        }
                    }
                }
            }
        })
    }
}
