#include <jni.h>
#include <tesseract/baseapi.h>

using namespace tesseract;

extern "C" jlong
Java_com_obtalio_license_1plate_LicensePlate_license_1plate_1create(JNIEnv *, jobject, jobject) {
  auto api = new TessBaseAPI;
  api->Init(nullptr, "eng");
  return (jlong) api;
}

extern "C" jobjectArray
Java_com_obtalio_license_1plate_LicensePlate_license_1plate_1predict(JNIEnv *env, jobject thiz, jlong net, jobject image, jfloat threshold) {
  jclass object_class = env->FindClass("com/obtalio/license_plate/LicensePlate$Object");
  auto constructor = env->GetMethodID(object_class, "<init>", "(Lcom/obtalio/license_plate/LicensePlate;Ljava/lang/String;IFIIII)V");
  std::vector<jobject> objects;
  auto api = (TessBaseAPI *) net;
  if (api && image) {
    jclass bitmap = env->GetObjectClass(image);
    int width = env->CallIntMethod(image, env->GetMethodID(bitmap, "getWidth", "()I"));
    int height = env->CallIntMethod(image, env->GetMethodID(bitmap, "getHeight", "()I"));
    auto pixels = env->NewIntArray(width * height);
    env->CallVoidMethod(image, env->GetMethodID(bitmap, "getPixels", "([IIIIIII)V"), pixels, 0, width, 0, 0, width, height);
    jint *argb = env->GetIntArrayElements(pixels, nullptr);
    api->SetImage((unsigned char *) argb, width, height, 4, width * 4);
    env->ReleaseIntArrayElements(pixels, argb, JNI_ABORT);
    api->Recognize(nullptr);
    auto line = api->GetIterator();
    if (line) do {
      float confidence = line->Confidence(RIL_TEXTLINE) / 100;
      char *text = line->GetUTF8Text(RIL_TEXTLINE);
      int x1, y1, x2, y2;
      if (text && confidence >= threshold && line->BoundingBox(RIL_TEXTLINE, &x1, &y1, &x2, &y2)) {
        text[strcspn(text, "\n")] = 0;
        objects.push_back(env->NewObject(object_class, constructor, thiz, env->NewStringUTF(text), 0, confidence, x1, y1, x2, y2));
      }
      delete[] text;
    } while (line->Next(RIL_TEXTLINE));
    delete line;
  }
  auto result = env->NewObjectArray(objects.size(), object_class, nullptr);
  for (int i = 0; i < objects.size(); i++) env->SetObjectArrayElement(result, i, objects[i]);
  return result;
}
