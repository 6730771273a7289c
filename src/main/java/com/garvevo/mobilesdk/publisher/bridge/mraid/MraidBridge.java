/*
 * Exposes MRAID operations to ad JavaScript: creating a calendar event after user consent,
 * resizing, expanding, and handing out the injection builder factory. A calendar request travels
 * from a JSON string through ParamParser into a CalendarEvent, and then into an edit intent for
 * the system calendar editor. Parse and launch failures are logged and sent back to the ad view as
 * error events tagged with the MRAID method name. Expansion is delegated to the ad controller
 * inherited from the base bridge.
 */
package com.garvevo.mobilesdk.publisher.bridge.mraid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.webkit.JavascriptInterface;

import com.garvevo.mobilesdk.publisher.async.SafeRunnable;
import com.garvevo.mobilesdk.publisher.bridge.BaseBridge;
import com.garvevo.mobilesdk.publisher.bridge.InjectionBuilderFactory;
import com.garvevo.mobilesdk.publisher.bridge.controllers.AdController;
import com.garvevo.mobilesdk.publisher.bridge.controllers.FeatureController;
import com.garvevo.mobilesdk.publisher.bridge.calendar.CalendarEvent;
import com.garvevo.mobilesdk.publisher.bridge.calendar.RecurrenceRule;
import com.garvevo.mobilesdk.publisher.bridge.messages.ErrorEvent;
import com.garvevo.mobilesdk.publisher.bridge.parsers.ParamParser;
import com.garvevo.mobilesdk.publisher.bridge.dimension.DimensionUnit;
import com.garvevo.mobilesdk.publisher.display.model.AdResponseType;
import com.garvevo.mobilesdk.publisher.text.TextResolver;
import com.garvevo.mobilesdk.publisher.log.Logger;
import com.garvevo.mobilesdk.publisher.view.internal.AdView;

/**
 * Implementation of the MRAID bridge. It exposes the methods the MRAID api requires to JavaScript.<p>
 */
public class MraidBridge extends BaseBridge implements MraidBridgeApi {

	private static final Logger log = Logger.create(MraidBridge.class);


	/**
	 * Configured with DIP units, and the same instance is returned on every call to
	 * getJSBridgeInjectionBuilderFactory.
	 */
	private InjectionBuilderFactory injectionBuilderFactory = new InjectionBuilderFactory(DimensionUnit.DIP);

	private AdView adView;

	private Context context;

	public MraidBridge(AdController adController, FeatureController featureController, AdView adView, Context context) {
		super(adController, featureController);
		this.adView = adView;
		this.context = context;
	}

	/**
	 * Nothing is parsed until the user confirms, so malformed JSON is reported only after the
	 * confirm click and never on decline.
	 */
	@JavascriptInterface
	public void createCalendarEvent(final String eventJSON, final String repeatRule) {

		TextResolver strings = new TextResolver();
		log.debug("createCalendarEvent: " + eventJSON + ", repeatRule: " + repeatRule);

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(strings.resolveText(context, TextResolver.TextKey.TXT_CREATE_CALENDAR_EVENT_ALERT));
		builder.setNegativeButton(strings.resolveText(context, TextResolver.TextKey.TXT_DONT_ALLOW), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				adView.notifyError(ErrorEvent.create("Cancelled by user.", "createCalendarEvent"));
				dialog.dismiss();
			}
		});

		builder.setPositiveButton(strings.resolveText(context, TextResolver.TextKey.TXT_CONFIRM), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				try {

					// A null repeatRule means a one-off event. A rule that parses to null is
					// likewise ignored rather than treated as an error.
					CalendarEvent mraidEvent = ParamParser.parseCalendarEvent(eventJSON);
					if (repeatRule != null) {
						RecurrenceRule recurrenceRule = ParamParser.parseRecurrenceRule(repeatRule);
						if (recurrenceRule != null) {
							mraidEvent.setRecurrence(recurrenceRule);
						}
					}
					log.debug("createCalendarEvent - created object: " + mraidEvent.toString());
					// The CalendarEvent argument selects the private overload that builds and
					// launches the intent.
					createCalendarEvent(mraidEvent);
				} catch (Exception e) {
					log.error("Failed to create calendar event.", e);
					adView.notifyError(ErrorEvent.create("Invalid parameters.", "createCalendarEvent"));
				} finally {
					// The dialog is dismissed on both success and failure.
					dialogInterface.dismiss();
				}
			}
		});
		builder.setCancelable(false);
		// JavaScript calls arrive on the WebView's bridge thread; the dialog is shown on the main thread.
		new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
			@Override
			public void runTask() {
				builder.create().show();
			}
		});
	}

	/**
	 * Fills an edit intent from the event. Start time, time zone and availability are always set;
	 * the other extras are added only when their values are present.
	 */
	@JavascriptInterface
	private void createCalendarEvent(CalendarEvent mraidEvent) {

		Intent calIntent = new Intent(Intent.ACTION_EDIT);
		calIntent.setType("vnd.android.cursor.item/event");

		// The start time goes into both the event column and the literal begin-time extra that
		// calendar editors read. The end time is handled the same way below.
		calIntent.putExtra(CalendarContract.Events.DTSTART, mraidEvent.getStart().getTimeInMillis());
		calIntent.putExtra("beginTime", mraidEvent.getStart().getTimeInMillis());

		// getStart() must be non-null. Otherwise a NullPointerException reaches the caller's catch
		// and is reported as invalid parameters.
		calIntent.putExtra("calendar_id", mraidEvent.getId());
		calIntent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, mraidEvent.getStart().getTimeZone().getID());
		if (mraidEvent.getLocation() != null) {
			calIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, mraidEvent.getLocation());
		}
		if (mraidEvent.getEnd() != null) {
			calIntent.putExtra(CalendarContract.Events.DTEND, mraidEvent.getEnd().getTimeInMillis());
			calIntent.putExtra("endTime", mraidEvent.getEnd().getTimeInMillis());
		}
		if (mraidEvent.getSummary() != null) {
			calIntent.putExtra(CalendarContract.Events.TITLE, mraidEvent.getSummary());
		}
		if (mraidEvent.getDescription() != null) {
			calIntent.putExtra(CalendarContract.Events.DESCRIPTION, mraidEvent.getDescription());
		}

		// A null status adds no extra. Otherwise CONFIRMED, TENTATIVE and CANCELLED map to the
		// matching calendar status, and any other value becomes tentative.
		if (mraidEvent.getStatus() != null) {
			int eventStatus = CalendarContract.Events.STATUS_TENTATIVE;
			switch (mraidEvent.getStatus()) {
				case CONFIRMED:
					eventStatus = CalendarContract.Events.STATUS_CONFIRMED;
					break;
				case TENTATIVE:
					eventStatus = CalendarContract.Events.STATUS_TENTATIVE;
					break;
				case CANCELLED:
					eventStatus = CalendarContract.Events.STATUS_CANCELED;
					break;
				default:
					eventStatus = CalendarContract.Events.STATUS_TENTATIVE;
			}
			calIntent.putExtra(CalendarContract.Events.STATUS, eventStatus);
		}

		// Availability is always sent. It defaults to tentative when transparency is null or
		// unmatched; OPAQUE maps to busy and TRANSPARENT to free.
		int availability = CalendarContract.Events.AVAILABILITY_TENTATIVE;
		if (mraidEvent.getTransparency() != null) {
			switch (mraidEvent.getTransparency()) {
				case OPAQUE:
					availability = CalendarContract.Events.AVAILABILITY_BUSY;
					break;
				case TRANSPARENT:
					availability = CalendarContract.Events.AVAILABILITY_FREE;
					break;
			}
		}
		calIntent.putExtra(CalendarContract.Events.AVAILABILITY, availability);

		if (mraidEvent.getRecurrence() != null) {

			// The recurrence is serialized to the RRULE string form that the calendar provider
			// expects.
			calIntent.putExtra(CalendarContract.Events.RRULE, mraidEvent.getRecurrence().toRuleString());
		}

		calIntent.putExtra(CalendarContract.Events.HAS_ATTENDEE_DATA, false);

		// NEW_TASK lets the calendar activity start even when the context is not an Activity.
		calIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(calIntent);
	}

	/**
	 * JavaScript injected method exposed for Android that resizes the ad.
	 * @param paramsJson the parameters
	 */
	@JavascriptInterface
	public void resize(final String paramsJson) {
		try {
			// Parsing and resizing share one try, so bad JSON and a failed resize both send the
			// script an "Invalid parameters." error and report the exception message.
			adView.resize(ParamParser.parseResize(paramsJson));
		} catch (Exception e) {
			log.error("Failed to resize ad.", e);
			adView.notifyError(ErrorEvent.create("Invalid parameters.", "resize"));
			adView.reportError("Error in expand: " + e.getMessage());
		}
	}


	@Override
	@JavascriptInterface
	public InjectionBuilderFactory getJSBridgeInjectionBuilderFactory() {
		return injectionBuilderFactory;
	}

	/**
	 * The url and props strings pass to the controller unparsed, tagged with the MRAID response
	 * type.
	 */
	@JavascriptInterface
	public void expandMRAID2(final String url, String props) {
		// delegate expand to controller
		getAdController().expand(url, props, AdResponseType.MRAID);
	}

}
