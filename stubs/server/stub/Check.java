// Stand-in for the maintenance server the app talks to (the real one can't be had): PM inspections and their results,
// patrol rounds (notes made of inspections), energy meter readings, the offline download/upload and the patrol PDF.
package stub;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import static stub.Store.*;

class Check {
	// ---- inspections: items copied from the template, one slot per time (one "" slot when untimed), results per item
	static Map<String, Object> slot(Map<String, Object> insp, String inspTimeNo) {
		List<Map<String, Object>> slots = L(insp.get("slots"));
		Map<String, Object> x = first(slots, t -> s(t, "inspTimeNo").equals(inspTimeNo));
		return x != null ? x : slots.get(0);
	}

	static Map<String, Object> result(Map<String, Object> slot, String itemNo) {
		return M(M(slot.computeIfAbsent("results", k -> new LinkedHashMap<>())).computeIfAbsent(itemNo, k -> rec("checkValue", "", "checkStatus", "", "checkRemark", "", "woNo", "")));
	}

	static String itemTimeNo(Map<String, Object> slot, Map<String, Object> item) {
		return s(slot, "inspTimeNo").isEmpty() ? "" : s(slot, "inspTimeNo") + "0" + s(item, "inspItemNo");
	}

	static boolean done(Map<String, Object> insp, Map<String, Object> slot) {
		for (Map<String, Object> i : L(insp.get("items"))) {
			Map<String, Object> res = result(slot, s(i, "inspItemNo"));
			if (s(res, "checkValue").isEmpty() && s(res, "checkStatus").isEmpty()) return false;
		}
		return true;
	}

	static boolean done(Map<String, Object> insp) {
		return L(insp.get("slots")).stream().allMatch(t -> done(insp, t));
	}

	static String compInfo(Map<String, Object> insp) {
		List<Map<String, Object>> slots = L(insp.get("slots"));
		if (!"Y".equals(s(insp, "isTime"))) return s(slots.get(0), "compInfo");
		return slots.stream().filter(t -> done(insp, t)).count() + "/" + slots.size();
	}

	static Map<String, Object> tmpl(Store st, Map<String, Object> insp) {
		return st.get("inspTemplates", "inspTempNo", s(insp, "inspTempNo"));
	}

	/** The fields an inspection shows in lists (PM list, patrol check list). */
	static Map<String, Object> view(Store st, Map<String, Object> insp) {
		Map<String, Object> v = new LinkedHashMap<>(insp), t = tmpl(st, insp);
		v.put("checkDesc", s(t, "description"));
		v.put("checkNoDesc", s(insp, "inspNo") + " / " + s(t, "description"));
		v.put("cycle", s(t, "cycle"));
		v.put("equipNoDesc", st.equipNoDesc(s(insp, "equipNo")));
		v.put("equipDescPath", st.equipPath(s(insp, "equipNo")));
		v.put("compInfo", compInfo(insp));
		v.put("isComp", done(insp) ? "Y" : "N");
		v.put("isTime", "Y".equals(s(insp, "isTime")) ? "Y" : "N");
		v.put("resultRemarks", s(L(insp.get("slots")).get(0), "resultRemarks"));
		return v;
	}

	static Map<String, Object> newInspection(Req r, Map<String, Object> t, String source, String dnoteNo) {
		Store st = r.st;
		List<Map<String, Object>> items = new ArrayList<>(), slots = new ArrayList<>();
		for (Map<String, Object> i : L(t.get("items"))) {
			Map<String, Object> it = pick(i, "seqNo checkInfo inputType inputTypeDesc checkMin checkMax");
			it.put("inspItemNo", st.next("inspItemNo"));
			items.add(it);
		}
		List<Object> times = new ArrayList<>(L(t.get("times")));
		if (times.isEmpty()) slots.add(rec("inspTimeNo", "", "inspTime", "", "stepNum", ""));
		for (int k = 0; k < times.size(); k++) slots.add(rec("inspTimeNo", st.next("inspTimeNo"), "inspTime", String.valueOf(times.get(k)), "stepNum", String.valueOf(k + 1)));
		for (Map<String, Object> sl : slots) sl.putAll(rec("compInfo", "", "compBy", "", "resultRemarks", "", "images", new ArrayList<>(), "results", new LinkedHashMap<>()));
		Map<String, Object> insp = rec("inspNo", st.next("inspNo"), "inspTempNo", s(t, "inspTempNo"), "source", source, "dnoteNo", dnoteNo, "inspDate", today(),
				"equipNo", s(t, "equipNo"), "deptNo", s(t, "deptNo"), "mngUserId", r.uid(), "isTime", s(t, "isTime"), "isResult", "N", "conUncheck", "N", "qrScanDate", "",
				"items", items, "slots", slots);
		st.tab("inspections").add(insp);
		return insp;
	}

	static Object pmList(Req r) {
		String f = "pmiResultFilterDTO.", from = date(r.g(f + "inspDateFrom")), to = date(r.g(f + "inspDateTo")), status = r.g(f + "pmiStatus");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> insp : r.st.tab("inspections")) {
			Map<String, Object> v = view(r.st, insp);
			if (!s(insp, "source").equals("PM") || !like(r.g("filterDTO.searchText"), s(v, "checkDesc"), s(v, "equipNo"), r.st.equipDesc(s(v, "equipNo")), s(v, "inspNo"))
					|| !r.g(f + "equipNo").isEmpty() && !r.g(f + "equipNo").equals(s(insp, "equipNo"))
					|| !from.isEmpty() && s(insp, "inspDate").compareTo(from) < 0 || !to.isEmpty() && s(insp, "inspDate").compareTo(to) > 0
					|| status.equals("COMP") && !s(v, "isComp").equals("Y") || status.equals("NOTCOMP") && s(v, "isComp").equals("Y")
					|| r.g(f + "isNoDesg").equals("Y") && !s(insp, "mngUserId").isEmpty()
					|| !r.g(f + "mngUserId").isEmpty() && !r.g(f + "mngUserId").equals(s(insp, "mngUserId"))
					|| !r.g(f + "mngDeptNo").isEmpty() && !r.g(f + "mngDeptNo").equals(s(insp, "deptNo"))) continue;
			rows.add(pick(v, "inspNo inspTempNo checkDesc equipNo equipNoDesc equipDescPath inspDate cycle compInfo isTime isComp"));
		}
		rows.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "inspDate")).thenComparing(x -> s(x, "equipNo")));
		return list(r, rows, "totalCount");
	}

	static Object pmTimes(Req r) {
		Map<String, Object> insp = r.st.get("inspections", "inspNo", r.g("pmiResultFilterDTO.inspNo"));
		if (insp == null) return fail("Inspection not found.");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> t : L(insp.get("slots")))
			rows.add(rec("inspNo", s(insp, "inspNo"), "inspTimeNo", s(t, "inspTimeNo"), "inspTime", s(t, "inspTime"), "stepNum", s(t, "stepNum"),
					"compInfo", s(t, "compInfo"), "isComp", done(insp, t) ? "Y" : "N"));
		return ok("data", rows);
	}

	/** The check items, header and images of one inspection slot (PM 9994, patrol 1045). */
	static Object items(Req r, String inspNo, String inspTimeNo) {
		Store st = r.st;
		Map<String, Object> insp = st.get("inspections", "inspNo", inspNo);
		if (insp == null) return fail("Inspection not found.");
		Map<String, Object> slot = slot(insp, inspTimeNo), t = tmpl(st, insp);
		List<Map<String, Object>> items = new ArrayList<>();
		for (Map<String, Object> i : L(insp.get("items"))) {
			Map<String, Object> x = pick(i, "inspItemNo seqNo checkInfo checkMin checkMax inputType inputTypeDesc"), res = result(slot, s(i, "inspItemNo"));
			x.putAll(rec("inspItemtimeNo", itemTimeNo(slot, i), "minMax", s(i, "checkMin").isEmpty() ? "" : s(i, "checkMin") + " ~ " + s(i, "checkMax"), "min", s(i, "checkMin"),
					"max", s(i, "checkMax"), "input_type", s(i, "inputType"), "checkValue", s(res, "checkValue"), "checkStatus", s(res, "checkStatus"),
					"checkStatusDesc", st.code("CHECK_STATUS", s(res, "checkStatus")), "checkRemark", s(res, "checkRemark"), "woNo", s(res, "woNo")));
			items.add(x);
		}
		boolean comp = done(insp, slot), locked = Asset.locked(st, "INSP", inspNo);
		Map<String, Object> head = rec("inspNo", inspNo, "inspTimeNo", s(slot, "inspTimeNo"), "inspTempNo", s(insp, "inspTempNo"), "checkDesc", s(t, "description"),
				"inspDate", s(insp, "inspDate"), "inspTime", s(slot, "inspTime"), "equipNo", s(insp, "equipNo"), "equipDesc", st.equipDesc(s(insp, "equipNo")),
				"editable", locked ? "N" : "Y", "isComp", comp ? "Y" : "N", "isResult", s(insp, "isResult"), "conUncheck", s(insp, "conUncheck"),
				"enableApo", done(insp) && !locked && s(insp, "source").equals("PM") ? "Y" : "N", "remarks", "", "resultRemarks", s(slot, "resultRemarks"),
				"workPrefix", s(st.get("companies", "companyNo", s(r.user, "companyNo")), "workPrefix"), "compBy", st.userName(s(slot, "compBy")),
				"qrScanDate", s(insp, "qrScanDate"), "apoByArray", Asset.apoBy(st, "INSP", inspNo));
		return ok("checkList", items, "checkHeader", head, "imageList", imageRows(slot.get("images")));
	}

	/** Stores one slot's results (arrays aligned by position) and recomputes completion. */
	static boolean saveResults(Req r, Map<String, Object> insp, Map<String, Object> slot, String p) {
		if (Asset.locked(r.st, "INSP", s(insp, "inspNo"))) return false;
		List<String> no = r.all(p + "inspItemNoArray"), val = r.all(p + "checkValueArray"), stat = r.all(p + "checkStatusArray"), rem = r.all(p + "checkRemarkArray");
		for (int i = 0; i < no.size(); i++) {
			Map<String, Object> res = result(slot, no.get(i));
			res.put("checkValue", i < val.size() ? val.get(i) : "");
			res.put("checkStatus", i < stat.size() ? stat.get(i) : "");
			res.put("checkRemark", i < rem.size() ? rem.get(i) : "");
		}
		if (r.has(p + "resultRemarks")) slot.put("resultRemarks", r.g(p + "resultRemarks"));
		boolean comp = done(insp, slot);
		slot.put("compInfo", comp ? now() + " " + s(r.user, "userName") : "");
		slot.put("compBy", comp ? r.uid() : "");
		return true;
	}

	static Object pmSave(Req r) {
		String p = "pmiResultItemDTO.";
		Map<String, Object> insp = r.st.get("inspections", "inspNo", r.g(p + "inspNo"));
		if (insp == null) return fail("Inspection not found.");
		Map<String, Object> slot = slot(insp, r.g(p + "inspTimeNo"));
		if (!saveResults(r, insp, slot, p)) return fail("This inspection is under approval and can't be changed.");
		put(insp, r, p, "isResult conUncheck");
		if (s(insp, "qrScanDate").isEmpty()) insp.put("qrScanDate", r.g(p + "qrScanDate"));
		if (r.has(p + "isComp")) slot.put("images", r.st.images(r, "pmiImgDTOList"));
		return ok();
	}

	static Object pmImageDelete(Req r) {
		for (Map<String, Object> insp : r.st.tab("inspections"))
			for (Map<String, Object> t : L(insp.get("slots")))
				if (L(t.get("images")).removeIf(i -> s(i, "imgFileNo").equals(r.g("pmiImgDTOList[0].imgFileNo")))) return ok("msg", "");
		return fail("Image not found.");
	}

	/** A work order made from a check item: the item's result (in its slot) keeps the woNo. */
	static void linkWork(Store st, String itemNo, String itemTimeNo, String woNo) {
		for (Map<String, Object> insp : st.tab("inspections")) {
			Map<String, Object> item = first(L(insp.get("items")), i -> s(i, "inspItemNo").equals(itemNo));
			if (item == null) continue;
			Map<String, Object> slot = first(L(insp.get("slots")), t -> itemTimeNo.isEmpty() || itemTimeNo.equals(itemTimeNo(t, item)));
			if (slot != null) result(slot, itemNo).put("woNo", woNo);
		}
	}

	// ---- patrol
	static Map<String, Object> info(Store st, Map<String, Object> route, Map<String, Object> note) {
		String status = s(note, "dnoteStatus");
		return rec("dnoteBldNo", s(route, "dnoteBldNo"), "dnoteNo", s(note, "dnoteNo"), "description", s(route, "description"), "dnoteStatus", status,
				"dnoteStatusDesc", st.statusText(status), "startBy", s(note, "startBy"), "endBy", s(note, "endBy"), "addInsp", s(route, "addInsp"));
	}

	static Object patrolList(Req r) {
		Store st = r.st;
		boolean hist = r.g("patrolFilterDTO.dnoteStatus").equals("PTC");
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> route : st.tab("patrolRoutes")) {
			if (!s(route, "companyNo").equals(s(r.user, "companyNo")) || !like(r.g("filterDTO.searchText"), s(route, "description"))) continue;
			List<Map<String, Object>> notes = st.tab("patrolNotes").stream().filter(n -> s(n, "dnoteBldNo").equals(s(route, "dnoteBldNo"))).collect(Collectors.toList());
			if (hist) notes.stream().filter(n -> s(n, "dnoteStatus").equals("PTC")).forEach(n -> rows.add(info(st, route, n)));
			else rows.add(info(st, route, notes.stream().filter(n -> s(n, "date").equals(today())).reduce((a, b) -> b).orElse(null)));
		}
		if (hist) Work.newest(rows, "dnoteNo");
		return list(r, rows);
	}

	static Map<String, Object> detail(Store st, Map<String, Object> route, Map<String, Object> note, String equipNo) {
		List<Map<String, Object>> checks = new ArrayList<>();
		for (Object no : note == null ? List.of() : (List<?>) note.get("inspNos")) {
			Map<String, Object> insp = st.get("inspections", "inspNo", String.valueOf(no));
			if (insp != null && (equipNo.isEmpty() || equipNo.equals(s(insp, "equipNo"))))
				checks.add(pick(view(st, insp), "inspNo inspTempNo checkDesc checkNoDesc equipNo equipNoDesc equipDescPath inspDate cycle compInfo conUncheck isComp isTime resultRemarks"));
		}
		return rec("info", info(st, route, note), "checkList", checks, "imageList", imageRows(note == null ? null : note.get("images")),
				"remarks", s(note, "remarks"), "remarksFieldNo", s(note, "remarksFieldNo"));
	}

	static Object patrolDetail(Req r) {
		Map<String, Object> route = r.st.get("patrolRoutes", "dnoteBldNo", r.g("patrolFilterDTO.dnoteBldNo"));
		Map<String, Object> note = r.st.get("patrolNotes", "dnoteNo", r.g("patrolFilterDTO.dnoteNo"));
		if (note != null) route = r.st.get("patrolRoutes", "dnoteBldNo", s(note, "dnoteBldNo"));
		return route == null ? fail("Patrol not found.") : ok("data", detail(r.st, route, note, r.g("patrolFilterDTO.equipNo")));
	}

	static Object patrolStart(Req r) {
		Store st = r.st;
		Map<String, Object> route = st.get("patrolRoutes", "dnoteBldNo", r.g("patrolDailyDTO.dnoteBldNo"));
		if (route == null) return fail("Patrol not found.");
		Map<String, Object> note = first(st.tab("patrolNotes"), n -> s(n, "dnoteBldNo").equals(s(route, "dnoteBldNo")) && s(n, "date").equals(today()) && s(n, "dnoteStatus").equals("PTS"));
		if (note == null) {
			String no = st.next("dnoteNo");
			List<String> insps = new ArrayList<>();
			for (Object t : (List<?>) route.get("templates")) {
				Map<String, Object> tm = st.get("inspTemplates", "inspTempNo", String.valueOf(t));
				if (tm != null) insps.add(s(newInspection(r, tm, "PATROL", no), "inspNo"));
			}
			st.tab("patrolNotes").add(note = rec("dnoteNo", no, "dnoteBldNo", s(route, "dnoteBldNo"), "date", today(), "dnoteStatus", "PTS",
					"startBy", s(r.user, "userName") + " " + now(), "endBy", "", "remarks", "", "remarksFieldNo", st.next("remarksFieldNo"), "images", new ArrayList<>(), "inspNos", insps));
		}
		return ok("data", detail(st, route, note, ""));
	}

	static Object patrolSave(Req r, boolean complete) {
		Map<String, Object> note = r.st.get("patrolNotes", "dnoteNo", r.g("patrolDailyDTO.dnoteNo"));
		if (note == null || !s(note, "dnoteStatus").equals("PTS")) return fail("This patrol is not in progress.");
		put(note, r, "patrolDailyDTO.", "remarks remarksFieldNo");
		note.put("images", r.st.images(r, "imgDTOList"));
		if (complete) {
			note.put("dnoteStatus", "PTC");
			note.put("endBy", s(r.user, "userName") + " " + now());
		}
		return ok("data", "");
	}

	static Object patrolTemplates(Req r) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> t : r.st.tab("inspTemplates")) {
			String eq = s(t, "equipNo");
			if (!"Y".equals(s(t, "is_active")) || !s(t, "companyNo").equals(s(r.user, "companyNo")) || !like(r.g("filterDTO.searchText"), s(t, "description"))
					|| !r.g("filterDTO.searchItem").isEmpty() && !r.g("filterDTO.searchItem").equals(eq)) continue;
			rows.add(rec("insp_temp_no", s(t, "inspTempNo"), "description", s(t, "description"), "checkNoDesc", s(t, "inspTempNo") + " / " + s(t, "description"),
					"checkTypeDesc", s(t, "checkTypeDesc"), "cycle", s(t, "cycle"), "deptNo", s(t, "deptNo"), "enterBy", s(t, "enterBy"), "equip_no", eq,
					"equipNoDesc", r.st.equipNoDesc(eq), "eqDesc", r.st.equipDesc(eq), "is_active", s(t, "is_active"), "is_time", s(t, "isTime")));
		}
		return list(r, rows);
	}

	@SuppressWarnings("unchecked")
	static Object patrolAdd(Req r) {
		Map<String, Object> note = r.st.get("patrolNotes", "dnoteNo", r.g("patrolDailyDTO.dnoteNo"));
		Map<String, Object> t = r.st.get("inspTemplates", "inspTempNo", r.g("patrolDailyDTO.inspTempNo"));
		if (note == null || t == null || !s(note, "dnoteStatus").equals("PTS")) return fail("This patrol is not in progress.");
		List<Object> nos = (List<Object>) note.get("inspNos");
		for (Object no : nos) if (s(r.st.get("inspections", "inspNo", String.valueOf(no)), "inspTempNo").equals(s(t, "inspTempNo"))) return fail("This inspection is already in the patrol.");
		nos.add(s(newInspection(r, t, "PATROL", s(note, "dnoteNo")), "inspNo"));
		return ok("data", "");
	}

	static Object patrolImageDelete(Req r) {
		for (Map<String, Object> n : r.st.tab("patrolNotes"))
			if (L(n.get("images")).removeIf(i -> s(i, "imgFileNo").equals(r.g("imgDTOList[0].imgFileNo")))) return ok("msg", "");
		return fail("Image not found.");
	}

	/** A one-page PDF of a patrol note: route, date, status, start/end, remarks and its inspections. */
	static byte[] notePdf(Store st, Map<String, Object> note) {
		List<String> lines = new ArrayList<>(List.of("Patrol " + s(note, "dnoteNo") + ": " + s(st.get("patrolRoutes", "dnoteBldNo", s(note, "dnoteBldNo")), "description"),
				"Date: " + s(note, "date") + "   Status: " + st.statusText(s(note, "dnoteStatus")), "Start: " + s(note, "startBy") + "   End: " + s(note, "endBy"),
				"Remarks: " + s(note, "remarks"), ""));
		for (Object no : (List<?>) note.get("inspNos")) {
			Map<String, Object> v = view(st, st.get("inspections", "inspNo", String.valueOf(no)));
			lines.add(s(v, "checkNoDesc") + "  " + s(v, "equipNoDesc") + "  " + (s(v, "isComp").equals("Y") ? "done " + s(v, "compInfo") : "open"));
		}
		StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 16 TL");
		for (String l : lines) text.append(" (").append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
		text.append(" ET");
		String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
				"<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
				"<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
		for (int i = 0; i < objs.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int at = pdf.length();
		pdf.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(at).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	// ---- energy: meter locations per energy type, one reading header per (energyNo, date) with a total per location
	static Map<String, Object> reading(Store st, String energyNo, String date) {
		return first(st.tab("energyReadings"), h -> s(h, "energyNo").equals(energyNo) && s(h, "enuseDate").equals(date));
	}

	/** Use at a reading: (total - previous total) x extNum, counted from 0 after a meter change; "" when unknown. */
	static String use(Store st, Map<String, Object> loc, Map<String, Object> h) {
		Map<String, Object> line = M(M(h.get("lines")).get(s(loc, "enerLocNo")));
		if (s(line, "totalQty").isEmpty()) return "";
		String prev = "Y".equals(s(line, "replaceMeter")) ? "0" : prev(st, loc, s(h, "enuseDate"));
		return prev.isEmpty() ? "" : fmt((num(s(line, "totalQty")) - num(prev)) * num(s(loc, "extNum")));
	}

	static String prev(Store st, Map<String, Object> loc, String date) {
		String best = "", at = "";
		for (Map<String, Object> h : st.tab("energyReadings")) {
			String q = s(M(M(h.get("lines")).get(s(loc, "enerLocNo"))), "totalQty");
			if (s(h, "energyNo").equals(s(loc, "energyNo")) && s(h, "enuseDate").compareTo(date) < 0 && s(h, "enuseDate").compareTo(at) > 0 && !q.isEmpty()) {
				at = s(h, "enuseDate");
				best = q;
			}
		}
		return best;
	}

	static Object energyList(Req r) {
		Store st = r.st;
		String energy = r.g("enerUseFilterDTO.energyNo"), date = date(r.g("enerUseFilterDTO.enuseDate"));
		Map<String, Object> h = reading(st, energy, date);
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> loc : st.tab("meterLocs")) {
			if (!s(loc, "energyNo").equals(energy)) continue;
			Map<String, Object> line = h == null ? null : M(M(h.get("lines")).get(s(loc, "enerLocNo")));
			double month = 0;
			for (Map<String, Object> x : st.tab("energyReadings"))
				if (s(x, "energyNo").equals(energy) && s(x, "enuseDate").compareTo(date) <= 0 && s(x, "enuseDate").startsWith(date.substring(0, Math.min(7, date.length()))))
					month += num(use(st, loc, x));
			Map<String, Object> row = pick(loc, "energyNo enerLocNo locDesc uom extNum");
			row.putAll(rec("prevTotalQtyInt", prev(st, loc, date), "totalQty", s(line, "totalQty"), "useQty", h == null ? "" : use(st, loc, h),
					"monthlyQtyInt", fmt(month), "replaceMeter", "Y".equals(s(line, "replaceMeter")) ? "Y" : ""));
			rows.add(row);
		}
		return ok("data", rows, "header", h == null ? rec() : rec("enuseNo", s(h, "enuseNo"), "remark", s(h, "remark")));
	}

	static Object energySave(Req r) {
		String p = "enerUseHeaderDTO.", energy = r.g(p + "energyNo"), date = date(r.g(p + "enuseDate"));
		if (date.isEmpty() || r.st.get("meterLocs", "energyNo", energy) == null) return fail("Choose an energy type and a date.");
		Map<String, Object> h = reading(r.st, energy, date);
		if (h == null) r.st.tab("energyReadings").add(h = rec("enuseNo", r.st.next("enuseNo"), "energyNo", energy, "enuseDate", date, "lines", new LinkedHashMap<>()));
		h.put("remark", r.g(p + "remark"));
		for (int i = 0; r.has("enerUseDTOList[" + i + "].enerLocNo"); i++) {
			String b = "enerUseDTOList[" + i + "].";
			M(h.get("lines")).put(r.g(b + "enerLocNo"), rec("totalQty", n(r.g(b + "totalQty")), "replaceMeter", r.g(b + "replaceMeter")));
		}
		return ok();
	}

	static Object energyDelete(Req r) {
		Map<String, Object> h = reading(r.st, r.g("enerUseHeaderDTO.energyNo"), date(r.g("enerUseHeaderDTO.enuseDate")));
		if (h == null) return fail("No reading on that date.");
		r.st.tab("energyReadings").remove(h);
		return ok();
	}

	// ---- offline download and upload
	static String compact(String d) {
		return d.replace("-", "");
	}

	static Object offlineDownload(Req r) {
		Store st = r.st;
		String from = date(r.g("offlineFilterDTO.workDateFrom")), to = date(r.g("offlineFilterDTO.workDateTo")), co = s(r.user, "companyNo");
		List<Map<String, Object>> work = new ArrayList<>(), labor = new ArrayList<>(), parts = new ArrayList<>(), pm = new ArrayList<>(), times = new ArrayList<>(),
				items = new ArrayList<>(), users = new ArrayList<>();
		for (Map<String, Object> wo : st.tab("workOrders")) {
			if (!s(wo, "companyNo").equals(co) || !from.isEmpty() && s(wo, "workDateTo").compareTo(from) < 0 || !to.isEmpty() && s(wo, "workDateFrom").compareTo(to) > 0) continue;
			Map<String, Object> v = Work.view(st, wo), row = pick(v, "woNo woDesc equipNo equipDesc woStatus woType priority mngUserId mngUserName mngDeptNo vendorNo reqNo reqDesc "
					+ "createBy cancelBy completeBy workNotes otherCost otherNotes symptoms cause repair resNotes stopTime laborTotal laborCount partTotal partCount");
			row.putAll(rec("savedEquipNo", s(wo, "equipNo"), "workDateFrom", compact(s(wo, "workDateFrom")), "workDateTo", compact(s(wo, "workDateTo")),
					"workTimeFrom", s(wo, "workTimeFrom"), "workTimeTo", s(wo, "workTimeTo"),
					"attach_files", StubServer.GSON.toJson(Asset.files(st, "WORK", s(wo, "woNo")))));
			work.add(row);
			for (Map<String, Object> l : L(wo.get("labor"))) {
				Map<String, Object> u = st.get("users", "userId", s(l, "userId"));
				labor.add(rec("laborNo", s(l, "laborNo"), "woNo", s(wo, "woNo"), "userId", s(l, "userId"), "userName", s(u, "userName"), "category", s(u, "category"),
						"hour", s(l, "hour"), "amount", s(l, "amount"), "remark", s(l, "remark"), "laborType", "WORK", "pmNo", ""));
			}
			for (Map<String, Object> x : L(wo.get("parts"))) {
				Map<String, Object> pt = st.get("parts", "partNo", s(x, "partNo"));
				parts.add(rec("woPartNo", s(x, "woPartNo"), "woNo", s(wo, "woNo"), "partNo", s(x, "partNo"), "parts", s(pt, "partDesc"), "spec", s(pt, "spec"),
						"partGrade", s(x, "partGrade"), "qty", s(x, "qty"), "unitPrice", s(x, "unitPrice"), "amount", s(x, "amount"), "uom", s(pt, "uom"), "remark", s(x, "remark"),
						"partLoc", s(pt, "partLoc"), "partLocQty", Asset.totalQty(pt), "woPartType", "WORK"));
			}
		}
		for (Map<String, Object> insp : st.tab("inspections")) {
			if (!s(insp, "source").equals("PM") || !from.isEmpty() && s(insp, "inspDate").compareTo(from) < 0 || !to.isEmpty() && s(insp, "inspDate").compareTo(to) > 0) continue;
			Map<String, Object> v = view(st, insp), slot0 = L(insp.get("slots")).get(0);
			Map<String, Object> row = pick(v, "inspNo inspTempNo inspDate equipNo equipNoDesc checkDesc cycle isTime isComp isResult compInfo resultRemarks");
			row.put("editable", Asset.locked(st, "INSP", s(insp, "inspNo")) ? "N" : "Y");
			pm.add(row);
			if ("Y".equals(s(insp, "isTime"))) for (Map<String, Object> t : L(insp.get("slots")))
				times.add(rec("inspNo", s(insp, "inspNo"), "inspTimeNo", s(t, "inspTimeNo"), "inspTime", s(t, "inspTime"), "stepNum", s(t, "stepNum")));
			for (Map<String, Object> i : L(insp.get("items"))) {
				Map<String, Object> res = result(slot0, s(i, "inspItemNo"));
				items.add(rec("inspNo", s(insp, "inspNo"), "inspItemNo", s(i, "inspItemNo"), "seqNo", s(i, "seqNo"), "checkInfo", s(i, "checkInfo"), "inputType", s(i, "inputType"),
						"inputTypeDesc", s(i, "inputTypeDesc"), "minMax", s(i, "checkMin").isEmpty() ? "" : s(i, "checkMin") + " ~ " + s(i, "checkMax"),
						"checkValue", s(res, "checkValue"), "checkStatus", s(res, "checkStatus"), "checkRemark", s(res, "checkRemark"), "woNo", s(res, "woNo"),
						"attach_files", StubServer.GSON.toJson(Asset.files(st, "INSPRESULT", s(insp, "inspNo"))), "xfile", ""));
			}
		}
		for (Map<String, Object> u : st.tab("users")) {
			if (!s(u, "companyNo").equals(co)) continue;
			Map<String, Object> row = pick(u, "loginId userId userName userGroup deptNo userLang companyNo");
			row.putAll(rec("deptName", st.deptName(s(u, "deptNo")), "companyName", s(st.get("companies", "companyNo", co), "companyName"),
					"grant", StubServer.GSON.toJson(st.get("roles", "roleId", s(u, "roleId")).get("grant")), "userPassword", StubServer.offlinePassword(u)));
			users.add(row);
		}
		return ok("data", rec("work", work, "work_labor", labor, "work_part", parts, "pm", pm, "pm_item", items, "pm_time", times, "users", users));
	}

	static Object offlineUpload(Req r) {
		List<String> woOk = new ArrayList<>(), woFail = new ArrayList<>(), pmOk = new ArrayList<>(), pmFail = new ArrayList<>();
		for (int i = 0; r.has("woOrdDetailDTOList[" + i + "].woNo"); i++) {
			String p = "woOrdDetailDTOList[" + i + "].", no = r.g(p + "woNo");
			(r.st.get("workOrders", "woNo", no) != null && Work.save(r, p, "") != null ? woOk : woFail).add(no);
		}
		for (int i = 0; r.has("pmiResultItemDTOList[" + i + "].inspNo"); i++) {
			String p = "pmiResultItemDTOList[" + i + "].";
			Map<String, Object> insp = r.st.get("inspections", "inspNo", r.g(p + "inspNo"));
			boolean saved = insp != null && saveResults(r, insp, slot(insp, r.g(p + "inspTimeNo")), p);
			for (String item : r.all(p + "inspItemNoArray")) (saved ? pmOk : pmFail).add(r.g(p + "inspNo") + "-" + r.g(p + "inspTimeNo") + "-" + item);
		}
		return ok("pm", rec("success", pmOk, "fail", pmFail), "work", rec("success", woOk, "fail", woFail));
	}
}
