package com.brilabex.sdk.remoteapi;

import android.os.Bundle;
import android.os.RemoteException;

import com.brilabex.sdk.remoteapi.exception.GeneralException;
import com.brilabex.sdk.remoteapi.exception.InvalidLocationException;
import com.brilabex.sdk.remoteapi.model.Poi;
import com.brilabex.sdk.remoteapi.model.PoiCategory;

import java.util.ArrayList;

/**
 * Providing API for managing POI (Point Of Interest)
 *
 */
public class ApiPoi {

	/**
	 * Category codes. Every value is distinct, but they are plain numbers, not single bits, so
	 * pass one per call rather than combining them. For example, RENT_A_CAR_FACILITY |
	 * TOURIST_INFORMATION_OFFICE gives 1 | 2 = 3, which is MUSEUM. The range is not contiguous:
	 * 27, 32 and 80 have no name here, and USERDEFINE stands apart at 255.
	 */
	public static final int AIRPORT = 44;
	public static final int BANK = 14;
	public static final int BUS_STATION = 45;
	public static final int CAFE_PUB = 70;
	public static final int CITY_HALL = 9;
	public static final int BOVAG_GARAGE = 62;
	public static final int COLLEGE_UNIVERSITY = 42;
	public static final int COMPANY = 52;
	public static final int CULTURAL_CENTRE = 5;
	public static final int DEPARTEMENT_STORE = 13;
	public static final int EMERGENCY_CALL_STATION = 48;
	public static final int EMERGENCY_MEDICAL_SERVICE = 49;
	public static final int EXHIBITION_CENTRE = 46;
	public static final int FIRE_BRIGADE = 50;
	public static final int FIRST_AID_POST = 11;
	public static final int FREEPORT = 51;
	public static final int HOSPITAL_POYCLINIC = 7;
	public static final int KINDERGARTEN = 47;
	public static final int MOUNTAIN_PEAK = 59;
	public static final int MUSEUM = 3;
	public static final int PHARMACY = 12;
	public static final int POLICE_STATION = 8;
	public static final int POST_OFFICE = 10;
	public static final int PUBLIC_PHONE = 16;
	public static final int RENT_A_CAR_FACILITY = 1;
	public static final int SCHOOL = 38;
	public static final int SHOPPING_CENTRE = 39;
	public static final int SKATING_RINK = 64;
	public static final int SKI_LIFT_STATION = 18;
	public static final int SPORTS_CENTRE = 6;
	public static final int SPORTS_HALL = 102;
	public static final int STADIUM = 40;
	public static final int STATE_POLICE_OFFICE = 103;
	public static final int THEATRE = 4;
	public static final int TOLL = 41;
	public static final int TOURIST_INFORMATION_OFFICE = 2;
	public static final int TRANSPORT_COMPANY = 21;
	public static final int TRAVEL_AGENCY = 15;
	public static final int VETERINARIAN = 69;
	public static final int MOTORING_ORGANIZATION_OFFICE = 35;
	public static final int USERDEFINE = 255;
	public static final int ABBEY = 84;
	public static final int AMUSEMENT_PARK = 85;
	public static final int ARTS_CENTRE = 86;
	public static final int ATM = 53;
	public static final int BEACH = 55;
	public static final int BREAKDOWN_SERVICE = 81;
	public static final int BUILDING_FOOTPRINT = 87;
	public static final int BUSINESS_FACILITY = 43;
	public static final int CAMPING_GROUND = 28;
	public static final int CARAVAN_SITE = 29;
	public static final int CARGO_CENTRE = 25;
	public static final int CASINO = 22;
	public static final int CASTLE = 88;
	public static final int CEMETERY = 79;
	public static final int CHURCH = 89;
	public static final int CINEMA = 23;
	public static final int COACH_AND_LORRY_PARKING = 30;
	public static final int COMMERCIAL_BUILDING = 76;
	public static final int COMMUNITY_CENTRE = 31;
	public static final int CONCERT_HALL = 61;
	public static final int CONDOMINIUM = 75;
	public static final int CONVENTION_CENTRE = 71;
	public static final int DENTIST = 68;
	public static final int DOCTOR = 67;
	public static final int EMBASSY = 33;
	public static final int ENTERTAINMENT = 83;
	public static final int FACTORY_GROUND_PHILIPS = 90;
	public static final int FORTRESS = 91;
	public static final int FRONTIER_CROSSING = 34;
	public static final int GOLF_COURSE = 92;
	public static final int HIPPODROME = 54;
	public static final int HOLIDAY_AREA = 93;
	public static final int HOTEL_OR_MOTEL = 202;
	public static final int ICE_SKATING_RINK = 57;
	public static final int INDUSTRIAL_BUILDING = 77;
	public static final int LEISURE_CENTRE = 72;
	public static final int LIBRARY = 94;
	public static final int LIGHTHOUSE = 95;
	public static final int MILITARY_CEMETERY = 96;
	public static final int MONASTERY = 97;
	public static final int MONUMENT = 98;
	public static final int MUSIC_CENTRE = 66;
	public static final int NATIVES_RESERVATION = 78;
	public static final int NATURAL_RESERVE = 99;
	public static final int NIGHTLIFE = 73;
	public static final int OPERA = 60;
	public static final int PETROL_STATION = 201;
	public static final int PRISON = 100;
	public static final int RECREATION_FACILITY = 36;
	public static final int RESTAURANT = 203;
	public static final int RESTAURANT_AREA = 56;
	public static final int ROAD_SIDE_DINER = 37;
	public static final int ROCKS = 101;
	public static final int SCENIC_PANORAMIC_VIEW = 20;
	public static final int SHOP = 158;
	public static final int SWIMMING_POOL = 110;
	public static final int TENNIS_COURT = 63;
	public static final int WATER_SPORT = 65;
	public static final int WAREHOUSE = 17;
	public static final int WINERY = 24;
	public static final int YACHT_BASIN = 74;
	public static final int AIRLINE_ACCESS = 153;
	public static final int CAR_DEALER = 205;
	public static final int CAR_RACETRACK = 108;
	public static final int CAR_REPAIR_FACILITY = 200;
	public static final int CAR_SHIPPING_TERMINAL = 26;
	public static final int CASH_DISPENSER = 204;
	public static final int COURTHOUSE = 58;
	public static final int FERRY_TERMINAL = 152;
	public static final int FOREST_AREA = 160;
	public static final int GOVERNMENT_OFFICE = 111;
	public static final int IMPORTANT_TOURIST_ATTRACTION = 155;
	public static final int MILITARY_INSTALLATION = 161;
	public static final int MOUNTAIN_PASS = 109;
	public static final int OPEN_PARKING_AREA = 154;
	public static final int PARKING_GARAGE = 150;
	public static final int PARK_AND_RECREATION_AREA = 159;
	public static final int PLACE_OF_WORSHIP = 151;
	public static final int PUBLIC_TRANSPORT_STOP = 162;
	public static final int RAILWAY_STATION = 156;
	public static final int RENT_A_CAR_PARKING = 107;
	public static final int REST_AREA = 157;
	public static final int VEHICLE_EQUIPMENT_PROVIDER = 82;
	public static final int WALKING_AREA = 104;
	public static final int WATER_MILL = 105;
	public static final int WINDMILL = 106;
	public static final int ZOO = 19;
	
	
	/**
	 * Not instantiable; all members are static.
	 */
	private ApiPoi() {}

	/**
	 * Adding new POI icon filename to Poi categories collection
	 * @param p_sCategoryName XML identification name of category
	 * @param p_sCategoryLabel Name displayed in POI browser (as Type)
	 * @param p_sCategoryIcon POI icon
	 * @param p_nFlags
	 * @throws GeneralException
	 */
	public static void addPoiCategory(String p_sCategoryName, String p_sCategoryLabel, String p_sCategoryIcon, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().addPoiCategory(p_sCategoryName, p_sCategoryLabel, p_sCategoryIcon, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		// The service signals failure in the reply rather than by throwing, so a returned bundle
		// must be checked for the "exception" key before any result is used.
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
	}
	
	/**
	 * Add specific POI to POI collection
	 * @param p_Poi POI to add
	 * @param p_nFlags
	 * @return Returns an identification string
	 * @throws InvalidLocationException
	 */
	public static String addPoi(Poi p_Poi, int p_nFlags) throws InvalidLocationException {
		Bundle b = new Bundle();
		try {
			// The POI is serialised with Poi.writeBundle before the remote call.
			b = Api.getInstance().getService().addPoi(Poi.writeBundle(p_Poi), p_nFlags);
		} catch (RemoteException e) {
			// Transport failures are reported as InvalidLocationException as well, so the
			// exception type alone does not tell a rejected location from a failed call.
			throw new InvalidLocationException(e);
		}
		if(b.containsKey("exception")) {
			throw new InvalidLocationException(b);
		}
		// The identifier is a plain string under "value", not a nested bundle. Bundle.getString
		// yields null if the key is missing.
		return b.getString("value");
	}
	
	/**
	 * Delete POI icon filename from POI categories collection
	 * @param p_sCategoryName XML identification name of category
	 * @param p_sCategoryFileName filename of category
	 * @param p_nFlags
	 * @throws GeneralException
	 */
	public static void deletePoiCategory(String p_sCategoryName, String p_sCategoryFileName, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().deletePoiCategory(p_sCategoryName, p_sCategoryFileName, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
	}
	
	/**
	 * Delete specific POI from POI collection
	 * @param p_Poi POI to delete
	 * @param p_nFlags
	 * @return
	 * @throws InvalidLocationException
	 */
	public static String deletePoi(Poi p_Poi, int p_nFlags) throws InvalidLocationException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().deletePoi(Poi.writeBundle(p_Poi), p_nFlags);
		} catch (RemoteException e) {
			throw new InvalidLocationException(e);
		}
		if(b.containsKey("exception")) {
			throw new InvalidLocationException(b);
		}
		// Same shape as addPoi: the "value" string is returned as is, or null when the reply has
		// none.
		return b.getString("value");
	}
	
	/**
	 * Find the closest Poi of a specified category.
	 * The category, location and flags are passed to the service's findNearbyPoi call.
	 * @param p_poiType POI category number
	 * @param p_sUserPoiCategoryName PoiCategory name
	 * @param p_nLatitude latitude of location to search around
	 * @param p_nLongitude longitude of location to search around
	 * @param p_nFlags
	 * @return
	 * @throws GeneralException
	 */
	public static Poi findNearbyPoi(int p_poiType, String p_sUserPoiCategoryName, int p_nLatitude, int p_nLongitude, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().findNearbyPoi(p_poiType, p_sUserPoiCategoryName, p_nLatitude, p_nLongitude, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
		// The reply's nested "value" bundle is handed to Poi.readBundle; getBundle gives null when
		// the key is absent.
		return Poi.readBundle(b.getBundle("value"));
	}
	
	/**
	 * Find Pois of a specified category near a location
	 * @param p_poiType POI category number
	 * @param p_sUserPoiCategoryName PoiCategory name
	 * @param p_nLatitude latitude of location to search around
	 * @param p_nLongitude longitude of location to search around
	 * @param p_nRadius search radius
	 * @param p_nFlags
	 * @return List of found POI's
	 * @throws GeneralException
	 */
	public static ArrayList<Poi> findNearbyPoiList(int p_poiType, String p_sUserPoiCategoryName, int p_nLatitude, int p_nLongitude, int p_nRadius, int p_nFlags) throws GeneralException {
		// Stays empty, and is returned rather than null, when the service sends null or an empty
		// array.
		ArrayList<Poi> res = new ArrayList<Poi>();
		Bundle[] poiBundles;
		try {
			poiBundles = Api.getInstance().getService().findNearbyPoiList(p_poiType, p_sUserPoiCategoryName, p_nLatitude, p_nLongitude, p_nRadius, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(poiBundles != null && poiBundles.length > 0) {
			// Errors arrive as the first element carrying the "exception" key. Only element 0 is
			// checked; every later element goes straight to Poi.readBundle.
			if(poiBundles[0].containsKey("exception")) {
				throw new GeneralException(poiBundles[0]);
			}
			// Sized once for all elements so adding does not regrow the array. trimToSize then
			// drops any capacity beyond the element count.
			res.ensureCapacity(poiBundles.length);
			for(Bundle b : poiBundles) {
				res.add(Poi.readBundle(b));
			}
			res.trimToSize();
		}
		return res;
	}
	
	/**
	 * Get list of available POI categories
	 * @param p_nFlags
	 * @throws GeneralException
	 */
	public static ArrayList<PoiCategory> getPoiCategoryList(int p_nFlags) throws GeneralException {
		// Same contract as findNearbyPoiList: an empty list for a null or empty reply, and an
		// error taken only from element 0.
		ArrayList<PoiCategory> res = new ArrayList<PoiCategory>();
		Bundle[] poiCategoryBundles;
		try {
			poiCategoryBundles = Api.getInstance().getService().getPoiCategoryList(p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(poiCategoryBundles != null && poiCategoryBundles.length > 0) {
			if(poiCategoryBundles[0].containsKey("exception")) {
				throw new GeneralException(poiCategoryBundles[0]);
			}
			res.ensureCapacity(poiCategoryBundles.length);
			for(Bundle b : poiCategoryBundles) {
				// One entry per returned bundle, kept in the order the service sent them.
				res.add(PoiCategory.readBundle(b));
			}
			res.trimToSize();
		}
		return res;
	}
	
	/**
	 * Get list of POI's of certain category
	 * @param p_sPoiCategoryName PoiCategory name
	 * @param p_bIsUserPoi true for user POI category
	 * @param p_nFlags
	 * @throws GeneralException
	 */
	public static ArrayList<Poi> getPoiList(String p_sPoiCategoryName, boolean p_bIsUserPoi, int p_nFlags) throws GeneralException {
		// Follows findNearbyPoiList exactly: an empty list for a null or empty reply, and an error
		// read from element 0 only.
		ArrayList<Poi> res = new ArrayList<Poi>();
		Bundle[] poiBundles;
		try {
			poiBundles = Api.getInstance().getService().getPoiList(p_sPoiCategoryName, p_bIsUserPoi, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(poiBundles != null && poiBundles.length > 0) {
			if(poiBundles[0].containsKey("exception")) {
				throw new GeneralException(poiBundles[0]);
			}
			res.ensureCapacity(poiBundles.length);
			for(Bundle b : poiBundles) {
				res.add(Poi.readBundle(b));
			}
			res.trimToSize();
		}
		return res;
	}
	
	/**
	 * Switch visibility for specific POI category
	 * @param p_poiType POI category number
	 * @param p_sUserPoiCategoryName PoiCategory name
	 * @param p_bDisplayed true => POI will be visible
	 * @param p_nFlags
	 * @throws GeneralException
	 */
	public static void makeUserPoiVisible(int p_poiType, String p_sUserPoiCategoryName, boolean p_bDisplayed, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().makeUserPoiVisible(p_poiType, p_sUserPoiCategoryName, p_bDisplayed, p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
	}
	
	/**
	 * Sends the category and returns what PoiCategory.readBundle builds from the reply's "value"
	 * bundle, rather than p_poiCategory itself.
	 */
	public static PoiCategory setPoiWarning(PoiCategory p_poiCategory, int p_nFlags) throws GeneralException {
		Bundle b = new Bundle();
		try {
			b = Api.getInstance().getService().setPoiWarning(PoiCategory.writeBundle(p_poiCategory), p_nFlags);
		} catch (RemoteException e) {
			throw new GeneralException(e);
		}
		if(b.containsKey("exception")) {
			throw new GeneralException(b);
		}
		return PoiCategory.readBundle(b.getBundle("value"));
	}
}
